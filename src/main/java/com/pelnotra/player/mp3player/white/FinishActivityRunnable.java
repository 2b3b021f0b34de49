/*
 * Finishes the given context as an Activity unless it is already finishing. The context must be an
 * Activity, or the cast throws.
 */
package com.pelnotra.player.mp3player.white;

import android.app.Activity;
import android.content.Context;

final class FinishActivityRunnable implements Runnable {

    final Context context;

    FinishActivityRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (!(((Activity)context).isFinishing())) {
            ((Activity)context).finish();
        }
    }

}
