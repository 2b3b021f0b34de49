/*
 * Runs the service's metadata update off the main thread, taking two strings from the execute
 * arguments.
 */
package com.pelnotra.player.mp3player.white;

import android.os.AsyncTask;

final class BackgroundTask extends AsyncTask {

    final Service_mediaplay service;

    BackgroundTask(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The varargs arrive as one array, and callers must pass at least two strings or the
        // indexing below fails.
        String[] metadata = (String[]) params;
        if (!isCancelled()) {
            service.updateMetadata(metadata[0], metadata[1]);
        }
        return null;
    }
}
