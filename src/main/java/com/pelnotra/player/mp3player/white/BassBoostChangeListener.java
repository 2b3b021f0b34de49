/*
 * Forwards the circular seek bar's progress to the playback service's bass boost strength. Touch
 * start and stop are ignored.
 */
package com.pelnotra.player.mp3player.white;

import com.pelnotra.player.mp3player.white.extras.CircularSeekBar;

final class BassBoostChangeListener implements CircularSeekBar.OnCircularSeekBarChangeListener {
    final Activity_Equalizer equalizer;

    BassBoostChangeListener(Activity_Equalizer equalizer) {
        super();
        this.equalizer = equalizer;
    }

    @Override
    public final void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        try {
            // The strength is progress times 10, so progress 100 gives 1000, the top of
            // BassBoost's 0 to 1000 range. The effect is fetched on each change and may be null.
            // Any exception from setStrength is swallowed.
            if(Service_mediaplay.getBassBoost() != null)
                Service_mediaplay.getBassBoost().setStrength((short)(progress * 10));
        } catch (Exception e) {
        }

    }

    @Override
    public final void onStartTrackingTouch(CircularSeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(CircularSeekBar seekBar) {
    }
}
