/*
 * Applies a new color preference to the static settings root view as its background.
 */
package com.pelnotra.player.mp3player.white;

import android.preference.Preference;

final class PrefsColorChangeListener implements Preference.OnPreferenceChangeListener {
    final SettingsFragment.Prefs1Fragment fragment;

    PrefsColorChangeListener(SettingsFragment.Prefs1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            // The value is parsed from its string form. A non-numeric value throws and is printed,
            // and true is still returned, so the preference is saved.
            int color = Integer.valueOf(String.valueOf(newValue));

            if (SettingsFragment.rootView != null) {
                SettingsFragment.rootView.setBackgroundColor(color);
            }
        } catch (NoSuchMethodError e) {
            //do nothing
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
