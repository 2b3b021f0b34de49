/*
 * Stand-in for Google Play services' Cast SDK (com.google.android.gms), which can't be had here.
 * Only what this player calls, with one pretend device and no network.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;

public final class Cast {

    public static final Api<CastOptions> API = new Api<CastOptions>();

    private Cast() {
    }

    /** Told about the receiver application; all empty by default. */
    public abstract static class Listener {
        public void onApplicationDisconnected(int statusCode) {
        }

        public void onApplicationStatusChanged() {
        }

        public void onVolumeChanged() {
        }
    }

    public static final class CastOptions {
        final CastDevice device;
        final Listener listener;

        CastOptions(CastDevice device, Listener listener) {
            this.device = device;
            this.listener = listener;
        }

        public static Builder builder(CastDevice device, Listener listener) {
            return new Builder(device, listener);
        }

        /** Stand-in only: GoogleApiClient tells this listener when it disconnects. */
        public Listener getListener() {
            return listener;
        }

        public static final class Builder {
            final CastDevice device;
            final Listener listener;

            Builder(CastDevice device, Listener listener) {
                this.device = device;
                this.listener = listener;
            }

            public CastOptions build() {
                return new CastOptions(device, listener);
            }
        }
    }
}
