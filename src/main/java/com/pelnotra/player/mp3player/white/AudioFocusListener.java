/*
 * Forwards each audio focus change to the service handler as message 4, with the change code in
 * arg1, so MediaPlayerHandler decides whether to pause, duck or resume.
 */
package com.pelnotra.player.mp3player.white;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final Service_mediaplay service;

    AudioFocusListener(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // 4: focus change message
        service.handler.obtainMessage(4, focusChange, 0).sendToTarget();
    }
}
