/*
 * Ties one equalizer band's SeekBar to that band. Each move sets the band's level and writes the
 * matching value into the activity's bandLevels, then redraws the chart from the whole array.
 */
package com.pelnotra.player.mp3player.white;

import android.media.audiofx.Equalizer;
import android.widget.SeekBar;

final class EqualizerBandListener implements SeekBar.OnSeekBarChangeListener {
    final Activity_Equalizer activity;
    final Equalizer equalizer;
    final short band;
    /**
     * The band's level span, used to scale the slider offset, so that progress 50 maps to level 0.
     */
    final float range;

    EqualizerBandListener(Activity_Equalizer activity, Equalizer equalizer, short band, float range) {
        super();
        this.activity = activity;
        this.equalizer = equalizer;
        this.band = band;
        this.range = range;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress 50 is the flat level; the offset is scaled into the band's level range
        this.equalizer.setBandLevel(this.band, (short)((int)((float)(progress - 50) * this.range / 100.0F)));
        // Stores the position back as a 0 to 100 chart value. With range 1500 and progress 80, the
        // level is 450, the ratio 450/1500*100 gives 30, and 50 + 30 = 80 is stored.
        this.activity.bandLevels[this.band] = 50 + (int)(((float)(progress - 50) * this.range / 100.0F) / this.range * 100.0F);
        this.activity.chartView.setChartData(this.activity.bandLevels);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
