package com.pelnotra.player.mp3player.white;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Once the cast device is connected, hands its client to the playback service and asks the service
 * to load the current track there. A suspended connection is torn down like a disconnect.
 */
final class CastConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    final Activity_main activity;

    CastConnectionCallbacks(Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Service_mediaplay.castClient = activity.castClient;
        activity.startService(new Intent(activity, Service_mediaplay.class)
                .putExtra("command", Service_mediaplay.CASTCMD));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        activity.disconnectCast();
    }
}
