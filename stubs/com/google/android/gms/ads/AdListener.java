// Stand-in for the Google Mobile Ads SDK, which can't be had here: only the member this app
// overrides.
package com.google.android.gms.ads;

/**
 * Told by AdView when its ad has loaded. The empty method lets listeners override only what they
 * need.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
