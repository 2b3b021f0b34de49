// Stand-in for the Google Mobile Ads SDK, which can't be had here: only the member this app
// calls.
package com.google.android.gms.ads;

/**
 * A banner size: its height in dp (a smart banner spans whatever width its container gives it).
 */
public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
