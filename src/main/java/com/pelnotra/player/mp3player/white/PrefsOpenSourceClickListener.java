/*
 * Shows the dialog from SettingsFragment.createOpenSourceDialog, built on the fragment's activity,
 * and returns true to mark the click handled.
 */
package com.pelnotra.player.mp3player.white;

import android.preference.Preference;

final class PrefsOpenSourceClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment.Prefs1Fragment fragment;

    PrefsOpenSourceClickListener(SettingsFragment.Prefs1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment.createOpenSourceDialog(fragment.getActivity()).show();
        return true;
    }
}
