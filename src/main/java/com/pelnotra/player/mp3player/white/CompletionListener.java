/*
 * On track completion, takes the service wake lock for at most 30 seconds, then queues message 1
 * (advance) before message 2 (release) on the same handler, so the lock spans the advance.
 */
package com.pelnotra.player.mp3player.white;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerHolder holder;

    CompletionListener(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.service.wakeLock.acquire(30000L);
        // 1: track completed, 2: release the wake lock
        holder.handler.sendEmptyMessage(1);
        holder.handler.sendEmptyMessage(2);
    }

}
