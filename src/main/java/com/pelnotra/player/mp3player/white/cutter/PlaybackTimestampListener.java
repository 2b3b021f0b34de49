/*
 * Serves as a completion callback for timing: it logs the event and stores the current wall-clock
 * time in the shared ErrorTest completion timestamp.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.media.MediaPlayer;
import android.util.Log;

final class PlaybackTimestampListener implements
        MediaPlayer.OnCompletionListener {
    public synchronized final void onCompletion(MediaPlayer mp) {
        Log.i("Ringdroid", "Got callback");
        ErrorTest.lastCompletionTime = System.currentTimeMillis();
    }
}
