/*
 * Sets the settings root view background to the chosen color and accepts the change.
 */
package com.pelnotra.player.mp3player.white;

import android.preference.Preference;

final class SettingsColorChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingsFragment activity;

    SettingsColorChangeListener(SettingsFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Unlike the fragment variant, there is no catch here, so a non-numeric value throws out
        // of this callback.
        int color = Integer.valueOf(String.valueOf(newValue));

        if (activity.rootView != null) {
            activity.rootView.setBackgroundColor(color);
        }

        return true;
    }
}
