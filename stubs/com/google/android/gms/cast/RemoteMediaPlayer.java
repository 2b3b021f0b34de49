/*
 * Stand-in for Google Play services' Cast SDK (com.google.android.gms), which can't be had here.
 * Only what this player calls, with one pretend device and no network.
 */
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/** The stand-in device accepts any load while its client is connected. */
public class RemoteMediaPlayer {

    /** Status code the stand-in answers with when the client is not connected. */
    static final int NOT_CONNECTED = 8;

    public interface MediaChannelResult extends Result {
    }

    public RemoteMediaPlayer() {
    }

    /**
     * Answers with status 0 when the client is connected, else NOT_CONNECTED. The callback is
     * posted to the main thread.
     */
    public PendingResult<MediaChannelResult> load(GoogleApiClient client, MediaInfo media, boolean autoplay) {
        final Status status = new Status(client.isConnected() ? 0 : NOT_CONNECTED);
        return new PendingResult<MediaChannelResult>() {
            @Override
            public void setResultCallback(final ResultCallback<? super MediaChannelResult> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(new MediaChannelResult() {
                            @Override
                            public Status getStatus() {
                                return status;
                            }
                        });
                    }
                });
            }
        };
    }
}
