/*
 * Routes media session button events to the shared media button handler, then still returns the
 * default session result.
 */
package com.pelnotra.player.mp3player.white;

import android.content.Intent;
import android.media.session.MediaSession;

final class MediaButtonCallback extends MediaSession.Callback {

    final Service_mediaplay service;

    MediaButtonCallback(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonIntent) {

        System.out.println("media button");
        MediabuttonIntentReceiverLolipoplater.handleMediabutton(service.getApplicationContext(), mediaButtonIntent);
        // The value returned is the default callback's result, not the handler's.
        return super.onMediaButtonEvent(mediaButtonIntent);
    }

}
