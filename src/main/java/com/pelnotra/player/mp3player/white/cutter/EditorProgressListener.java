/*
 * Feeds AudioAnalizer progress into the AudioEditor's progress dialog, updating it at most once
 * every 100 ms. Each report is answered with the editor's loadingKeepGoing flag, so clearing that
 * flag tells the analysis to stop.
 */
package com.pelnotra.player.mp3player.white.cutter;

import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer.ProgressListener;

final class EditorProgressListener implements ProgressListener {
    final AudioEditor editor;

    EditorProgressListener(AudioEditor editor) {
        this.editor = editor;
    }

    @Override
    public final boolean reportProgress(double progress) {
        long now = System.currentTimeMillis();

        if ((now - this.editor.lastProgressTime) > 100) {
            // progress is a fraction of the dialog maximum: 0.25 with a maximum of 100 sets 25.
            this.editor.progressDialog.setProgress((int) (this.editor.progressDialog.getMax() * progress));
            this.editor.lastProgressTime = now;
        }
        return this.editor.loadingKeepGoing;
    }
}
