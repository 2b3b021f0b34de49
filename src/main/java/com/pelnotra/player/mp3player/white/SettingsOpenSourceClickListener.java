/*
 * Shows the dialog from SettingsFragment.createOpenSourceDialog, built with the SettingsFragment
 * instance passed in, and returns true to mark the click handled.
 */
package com.pelnotra.player.mp3player.white;

import android.preference.Preference;

final class SettingsOpenSourceClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment activity;

    SettingsOpenSourceClickListener(SettingsFragment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment.createOpenSourceDialog(activity).show();
        return true;
    }
}
