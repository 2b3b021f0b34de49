/*
 * Runs the service's delayed stop: unless playback or some reason to stay alive remains, it frees
 * resources and stops the service.
 */
package com.pelnotra.player.mp3player.white;

import android.os.Handler;
import android.os.Message;

final class DelayedStopHandler extends Handler {

    final Service_mediaplay service;

    DelayedStopHandler(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {

        // Check again to make sure nothing is playing right now
        if (service.isPlaying() || service.resumeAfterFocus || service.keepAlive || service.handler.hasMessages(1)) {
            return;
        }

        service.releaseResources();
        // stopSelf with the last start id stops the service only if no newer start request has
        // arrived since.
        service.stopSelf(service.lastStartId);
    }
}
