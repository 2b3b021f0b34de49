/*
 * Wraps the service's MediaPlayer with a prepared flag, the playback handler, and the completion
 * and error listeners that point back to this holder.
 */
package com.pelnotra.player.mp3player.white;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;

final class MediaPlayerHolder {

    MediaPlayer player;
    Handler handler;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnErrorListener errorListener;

    final Service_mediaplay service;

    /**
     * Whether the current player has been prepared; both reset and server death clear it.
     */
    boolean prepared;

    public MediaPlayerHolder(Service_mediaplay service) {
        this.service = service;
        player = new MediaPlayer();
        prepared = false;
        completionListener = new CompletionListener(this);
        errorListener = new ErrorListener(this);

        // A partial wake lock keeps the CPU awake while the player plays.
        player.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public void reset() {
        player.reset();
        prepared = false;
    }

    public void setVolume(float vol) {
        player.setVolume(vol, vol);
    }

    public void pause() {
        player.pause();
        // Each pause also schedules the service's delayed stop.
        Service_mediaplay.scheduleDelayedStop();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getPosition() {
        return player.getCurrentPosition();
    }

}
