/*
 * The analyze thread posts this after a successful parse; it runs the editor's load-complete step
 * on the handler's thread.
 */
package com.pelnotra.player.mp3player.white.cutter;

final class LoadCompleteRunnable implements Runnable {
    final AnalyzeThread thread;

    LoadCompleteRunnable(AnalyzeThread thread) {
        this.thread = thread;
    }

    public final void run() {
        AudioEditor.loadComplete(thread.editor);
    }
}
