/*
 * Handles the result of a cast media request. On success it broadcasts a connected update and
 * rewinds to the start; a failed result is ignored.
 */
package com.pelnotra.player.mp3player.white;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class CastResultCallback implements ResultCallback {

    final Service_mediaplay service;

    CastResultCallback(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    public void onResult(Result res) {
        if (((RemoteMediaPlayer.MediaChannelResult) res).getStatus().isSuccess()) {
            service.notifyCastUpdate("com.android.music.castupdateconnected");
            service.seek(0);
        }
    }

}
