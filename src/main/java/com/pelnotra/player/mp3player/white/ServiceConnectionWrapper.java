package com.pelnotra.player.mp3player.white;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionWrapper implements ServiceConnection {

    ServiceConnection wrappedConnection;

    ServiceConnectionWrapper(ServiceConnection toWrap) {
        wrappedConnection = toWrap;
    }

    @Override
    public void onServiceConnected(ComponentName classname, IBinder obj) {
        // Set before forwarding, so the wrapped callback can already use MusicUtilities.sService.
        MusicUtilities.sService = myaidlservice.Stub.asInterface(obj);
        if (wrappedConnection != null) {
            wrappedConnection.onServiceConnected(classname, obj);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName classname) {
        if (wrappedConnection != null) {
            wrappedConnection.onServiceDisconnected(classname);
        }
        // Cleared after forwarding, so the wrapped callback still sees the old service while
        // handling the disconnect.
        MusicUtilities.sService = null;
    }

}
