/*
 * Handles a parse exception on the main thread: it puts the exception's toString text into the
 * editor's status line, then shows the generic failed message through the static error display.
 */
package com.pelnotra.player.mp3player.white.cutter;

import com.pelnotra.player.mp3player.lavas.R;

final class ShowExceptionRunnable implements Runnable {
    final Exception exception;
    final AnalyzeThread thread;

    ShowExceptionRunnable(AnalyzeThread thread, Exception exception) {
        this.thread = thread;
        this.exception = exception;
    }

    public final void run() {
        this.thread.editor.statusText.setText(this.exception.toString());
    	String message = this.thread.editor.getResources().getString(R.string.failed);
        AudioEditor.showError(message);
    }
}
