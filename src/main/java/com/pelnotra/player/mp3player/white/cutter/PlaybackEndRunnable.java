package com.pelnotra.player.mp3player.white.cutter;

final class PlaybackEndRunnable implements
        Runnable {
    final AudioEditor editor;

    PlaybackEndRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    /**
     * Stops playback once it reaches the end of the selection, checking every 20 ms while the
     * editor plays, whether or not the waveform is being redrawn.
     */
    public final void run() {
        if (!editor.isPlaying)
            return;
        if (editor.mediaPlayer.getCurrentPosition() + editor.playStartOffset >= editor.playEndMsec)
            editor.stopPlayback();
        else
            editor.handler.postDelayed(this, 20);
    }
}
