/*
 * Relays the playback service's binding to Activity_main: a connection calls onServiceBound, and a
 * lost connection clears the activity's service field.
 */
package com.pelnotra.player.mp3player.white;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Wrapped by ServiceConnectionWrapper, so MusicUtilities.sService is already set when this runs.
 */
final class MainServiceConnection implements ServiceConnection {
    final Activity_main activity;

    MainServiceConnection(Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        activity.onServiceBound();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service's process is lost, not on unbind; the binding stays,
        // so a restart brings onServiceConnected again.
        activity.service = null;
    }
}
