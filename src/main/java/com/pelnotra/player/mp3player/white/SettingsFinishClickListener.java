/*
 * Preference click handler that finishes the settings screen and returns true to mark the click
 * consumed.
 */
package com.pelnotra.player.mp3player.white;

import android.preference.Preference;

final class SettingsFinishClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment activity;

    SettingsFinishClickListener(SettingsFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.finish();
        return true;
    }
}
