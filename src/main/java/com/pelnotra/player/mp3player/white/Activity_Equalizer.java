package com.pelnotra.player.mp3player.white;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.Equalizer.obj_preset;
import com.pelnotra.player.mp3player.white.extras.CircularSeekBar;
import com.pelnotra.player.mp3player.white.utils.common;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Shows the playback service's equalizer: one slider a band over a chart of the curve, the preset
 * label (built-in presets and the user's saved ones), the bass-boost ring and a banner ad.
 */
public class Activity_Equalizer extends ActionBarActivity {

    // the user's saved preset names, a JSON array in the default preferences
    static String presetNamesKey = "eq_saved_presets";
    // the name last chosen or saved; "......." when none
    static String presetSelectedKey = "eq_selected_preset";
    // the band values of each saved preset, under the preset's name
    static final String presetValuesFile = "eq_preset_values";

    /************************ AD View ******************/
    AdView adView;
    // each band's level on the sliders' 0-100 scale, 50 flat; the chart draws it
    int[] bandLevels;
    BandChartView chartView;
    MaterialDialog dialog;
    // built-in names first, in the equalizer's order, so a row's index is its preset number
    ArrayList<String> presetList;
    TextView presetLabel;
    SharedPreferences prefs;
    LinearLayout bandHolder;

    /**
     * Reads the current levels of every band into a preset of that name.
     */
    static obj_preset createPreset(String name, Equalizer equalizer) {
        short[] values = new short[equalizer.getNumberOfBands()];
        for (short band = 0; band < values.length; band++) {
            values[band] = equalizer.getBandLevel(band);
        }
        return new obj_preset(name, values);
    }

    static void applyPreset(Equalizer equalizer, obj_preset preset) {
        short[] values = preset.getValues();
        for (short band = 0; band < values.length; band++) {
            equalizer.setBandLevel(band, values[band]);
        }
    }

    ArrayList<String> getStringArrayPref(Context context, String key) {
        ArrayList<String> values = new ArrayList<String>();
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    void setStringArrayPref(Context context, String key, ArrayList<String> values) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, new JSONArray(values).toString()).commit();
    }

    /**
     * Stores the preset's band values under its name, as comma-separated millibels, makes it the
     * selected preset and shows its name.
     */
    void showPreset(obj_preset preset) {
        StringBuilder values = new StringBuilder();
        for (short value : preset.getValues()) {
            if (values.length() > 0) {
                values.append(',');
            }
            values.append(value);
        }
        getSharedPreferences(presetValuesFile, MODE_PRIVATE).edit()
                .putString(preset.getName(), values.toString()).commit();
        prefs.edit().putString(presetSelectedKey, preset.getName()).commit();
        presetLabel.setText(preset.getName());
    }

    obj_preset loadPreset(String name) {
        String[] stored = getSharedPreferences(presetValuesFile, MODE_PRIVATE).getString(name, "").split(",");
        short[] values = new short[stored.length];
        for (int i = 0; i < stored.length; i++) {
            values[i] = Short.parseShort(stored[i]);
        }
        return new obj_preset(name, values);
    }

    /**
     * One slider a band, set to the band's level, with the chart redrawn from them.
     */
    void buildBandSliders(Equalizer equalizer) {
        bandHolder.removeAllViews();
        short[] levelRange = equalizer.getBandLevelRange();
        // the whole span of a band's level, e.g. 3000 for -1500 to 1500 millibels
        float range = (float) (levelRange[1] - levelRange[0]);
        bandLevels = new int[equalizer.getNumberOfBands()];
        for (short band = 0; band < bandLevels.length; band++) {
            TextView frequency = new TextView(this);
            frequency.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            SeekBar slider = new SeekBar(this);
            slider.setMax(100);
            // EqualizerBandListener's scale the other way round: level 0 is progress 50
            bandLevels[band] = 50 + (int) (equalizer.getBandLevel(band) / range * 100.0F);
            slider.setProgress(bandLevels[band]);
            slider.setOnSeekBarChangeListener(new EqualizerBandListener(this, equalizer, band, range));
            bandHolder.addView(frequency);
            bandHolder.addView(slider);
        }
        chartView.setChartData(bandLevels);
    }

    /**
     * Like the saved cuts' banner: hidden until BannerAdListener hears the ad has loaded.
     */
    private void setupAdView() {
        try {
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getResources().getString(R.string.AD_UNIT_ID_banner));
            LinearLayout layoutAdview = (LinearLayout) findViewById(R.id.linearlayout_ad);
            layoutAdview.removeAllViews();
            layoutAdview.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            adView.setVisibility(View.GONE);
            adView.setAdListener(new BannerAdListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.eq_title);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        chartView = (BandChartView) findViewById(R.id.eq_chart);
        bandHolder = (LinearLayout) findViewById(R.id.eq_bands);
        presetLabel = (TextView) findViewById(R.id.eq_preset);

        Equalizer equalizer = Service_mediaplay.getEqualizer();
        presetList = new ArrayList<String>();
        for (short preset = 0; preset < equalizer.getNumberOfPresets(); preset++) {
            presetList.add(equalizer.getPresetName(preset));
        }
        presetList.addAll(getStringArrayPref(this, presetNamesKey));
        String selected = prefs.getString(presetSelectedKey, ".......");
        presetLabel.setText(selected.equals(".......") ? getString(R.string.select_preset) : selected);
        presetLabel.setOnClickListener(new PresetSelector(this, presetLabel));
        findViewById(R.id.eq_add_preset).setOnClickListener(new AddPresetClickListener(this));
        buildBandSliders(equalizer);

        CircularSeekBar bassBoostBar = (CircularSeekBar) findViewById(R.id.eq_bassboost);
        BassBoost bassBoost = Service_mediaplay.getBassBoost();
        if (bassBoost != null) {
            // BassBoostChangeListener sets progress * 10 of the effect's 0-1000
            bassBoostBar.setProgress(bassBoost.getRoundedStrength() / 10);
        }
        bassBoostBar.setOnSeekBarChangeListener(new BassBoostChangeListener(this));

        setupAdView();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(common.getActionBarcolor(this)));
        if (adView != null) {
            adView.resume();
        }
    }
}
