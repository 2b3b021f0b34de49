/*
 * Shows the message prepared by the analyze thread through the editor's static error display, on
 * the handler's thread.
 */
package com.pelnotra.player.mp3player.white.cutter;

final class ShowMessageRunnable implements Runnable {
    final String message;
    final AnalyzeThread thread;

    ShowMessageRunnable(AnalyzeThread thread, String message) {
        this.thread = thread;
        this.message = message;
    }

    public final void run() {
        AudioEditor.showError(message);
    }
}
