// Stand-in for the Google Mobile Ads SDK, which can't be had here: only the members this app
// calls. A request carries nothing; no network is used.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest() {
    }

    public static final class Builder {

        public Builder() {
        }

        // The test device id is accepted and not used.
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
