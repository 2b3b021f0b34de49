/*
 * Recovers from a media server crash by replacing the dead player and, two seconds later, asking
 * the handler to advance or stop. Other errors are left unhandled.
 */
package com.pelnotra.player.mp3player.white;

import android.media.MediaPlayer;
import android.os.PowerManager;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    final MediaPlayerHolder holder;

    ErrorListener(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                holder.prepared = false;
                holder.player.release();
                holder.player = new MediaPlayer();
                holder.player.setWakeMode(holder.service, PowerManager.PARTIAL_WAKE_LOCK);
                // 3: media server died
                holder.handler.sendMessageDelayed(holder.handler.obtainMessage(3), 2000);
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener; returning false in the default case lets it.
                return true;
            default:
                break;
        }
        return false;
    }

}
