/*
 * Receives Cast connection events for the main activity and acts only when the receiver
 * application disconnects, by calling the activity's disconnectCast.
 */
package com.pelnotra.player.mp3player.white;

import com.google.android.gms.cast.Cast;

final class CastListener extends Cast.Listener {
    final Activity_main activity;

    CastListener(Activity_main activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onApplicationDisconnected(int statusCode) {
        activity.disconnectCast();
    }

    @Override
    public final void onApplicationStatusChanged() {
    }

    @Override
    public final void onVolumeChanged() {
    }
}
