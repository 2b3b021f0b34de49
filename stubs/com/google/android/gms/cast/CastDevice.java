/*
 * Stand-in for Google Play services' Cast SDK (com.google.android.gms), which can't be had here.
 * Only what this player calls, with one pretend device and no network.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

/** There is one device; every bundle gives it. */
public final class CastDevice {

    private static final CastDevice DEVICE = new CastDevice("Stand-in receiver");

    private final String friendlyName;

    private CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        return DEVICE;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
