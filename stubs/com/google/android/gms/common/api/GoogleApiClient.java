/*
 * Stand-in for Google Play services' Cast SDK (com.google.android.gms), which can't be had here.
 * Only what this player calls, with one pretend device and no network.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;

import java.util.ArrayList;

/**
 * The stand-in device always accepts: connect() posts onConnected(null) to the main thread.
 * disconnect() posts onApplicationDisconnected(0) to the Cast.Listener of the options it was
 * built with.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public static final class Builder {
        final ArrayList<Object> options = new ArrayList<Object>();
        final ArrayList<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            this.options.add(options);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ArrayList<Object> options;
    final ArrayList<ConnectionCallbacks> callbacks;
    boolean connected;

    GoogleApiClient(Builder builder) {
        options = builder.options;
        callbacks = builder.callbacks;
    }

    public void connect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                for (ConnectionCallbacks c : callbacks) {
                    c.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object o : options) {
                    if (o instanceof Cast.CastOptions) {
                        ((Cast.CastOptions) o).getListener().onApplicationDisconnected(0);
                    }
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }
}
