package com.pelnotra.player.mp3player.white;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

/**
 * The settings screen. Its preferences live in Prefs1Fragment; the close view and the "done"
 * preference both finish it.
 */
public class SettingsFragment extends ActionBarActivity {

    /**
     * The screen's background view, recoloured at once when a background colour is chosen. Null
     * while no settings screen exists.
     */
    static View rootView;

    /**
     * Lists the libraries the player is built with and their licences. Not shown yet; callers
     * call show().
     */
    static MaterialDialog createOpenSourceDialog(Context context) {
        return new MaterialDialog.Builder(context)
                .title(R.string.settings_open_source)
                .content(R.string.settings_open_source_text)
                .positiveText(R.string.ok)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        rootView = findViewById(R.id.settings_root);
        // The stored background colour is a decimal integer string, the ListPreference's value.
        rootView.setBackgroundColor(Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("background_color", "-1")));

        findViewById(R.id.settings_close).setOnClickListener(new FragmentFinishClickListener(this));

        // On a restart the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.settings_prefs, new Prefs1Fragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        rootView = null;
        super.onDestroy();
    }

    /**
     * The preferences: background colour, sleep timer (common.timeout_enabled, common.time_out in
     * minutes), open-source licences and done. Must be hosted by a SettingsFragment.
     */
    public static class Prefs1Fragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_prefs);

            findPreference("background_color").setOnPreferenceChangeListener(new PrefsColorChangeListener(this));
            findPreference("open_source").setOnPreferenceClickListener(new PrefsOpenSourceClickListener(this));
            findPreference("done").setOnPreferenceClickListener(
                    new SettingsFinishClickListener((SettingsFragment) getActivity()));
        }
    }
}
