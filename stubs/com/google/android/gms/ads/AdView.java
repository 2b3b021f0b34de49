// Stand-in for the Google Mobile Ads SDK, which can't be had here: only the members this app
// calls. No network is used; a loaded ad is a plain grey placeholder with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner view. loadAd reports onAdLoaded to the listener later, on the main thread, so a
 * listener set just after loadAd is still told.
 */
public class AdView extends TextView {

    private AdListener adListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loaded = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    };

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdSize(AdSize size) {
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.height,
                getResources().getDisplayMetrics()));
    }

    // The unit id names no ad here.
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(loaded);
    }

    // Nothing runs between loads, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }

    // A load still pending is dropped.
    public void destroy() {
        handler.removeCallbacks(loaded);
        adListener = null;
    }
}
