package com.pelnotra.player.mp3player.white.cutter;

/**
 * Hands control back to AudioEditor.loadComplete once analysis succeeded with a load pending.
 */
final class LoadCompleteRunnable implements Runnable {
    final AnalyzeThread thread;

    LoadCompleteRunnable(AnalyzeThread pt) {
        this.thread = pt;
    }

    public final void run() {
        AudioEditor.loadComplete(thread.editor);
    }
}
