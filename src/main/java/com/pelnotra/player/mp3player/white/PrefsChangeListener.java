/*
 * Passes every shared preference change key to the service's onPreferenceChanged, so the service
 * reacts to settings edits.
 */
package com.pelnotra.player.mp3player.white;

import android.content.SharedPreferences;

final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final Service_mediaplay service;

    PrefsChangeListener(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        service.onPreferenceChanged(key);
    }
}
