/*
 * Keeps the static MusicUtilities.sService binder interface in step with the connection, then
 * forwards each callback to an optional wrapped connection.
 */
package com.pelnotra.player.mp3player.white;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionWrapper implements ServiceConnection {

    ServiceConnection wrappedConnection;

    ServiceConnectionWrapper(ServiceConnection wrappedConnection) {
        this.wrappedConnection = wrappedConnection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Set before forwarding, so the wrapped callback can already use it.
        MusicUtilities.sService = myaidlservice.Stub.asInterface(binder);
        if (wrappedConnection != null) {
            wrappedConnection.onServiceConnected(name, binder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (wrappedConnection != null) {
            wrappedConnection.onServiceDisconnected(name);
        }
        // Cleared after forwarding, so the wrapped callback still sees the old interface while
        // handling the disconnect.
        MusicUtilities.sService = null;
    }

}
