/*
 * Copies the editor's current start and end positions into its last-seen fields; the comparison
 * before each copy only skips writing an equal value. The runnable posted afterward is the one
 * stored in the editor's syncRunnable field.
 */
package com.pelnotra.player.mp3player.white.cutter;

final class SyncPositionRunnable implements
        Runnable {
    final AudioEditor editor;

    SyncPositionRunnable(AudioEditor editor) {
		this.editor=editor;
	}

	public final void run() {
        if (editor.startPos != this.editor.lastStartPos)
            this.editor.lastStartPos = this.editor.startPos;

        if (editor.endPos != this.editor.lastEndPos)
            this.editor.lastEndPos = this.editor.endPos;

        // Reschedules itself every 100 ms
        this.editor.handler.postDelayed(this.editor.syncRunnable, 100);
    }
}
