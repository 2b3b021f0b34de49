/*
 * Makes the equalizer screen's banner ad view visible once an ad has loaded, doing nothing when
 * the activity has no ad view.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    final Activity_Equalizer equalizer;

    BannerAdListener(Activity_Equalizer equalizer) {
        super();
        this.equalizer = equalizer;
    }

    @Override
    public final void onAdLoaded() {
        if(this.equalizer.adView != null) {
            this.equalizer.adView.setVisibility(View.VISIBLE);
        }

    }
}
