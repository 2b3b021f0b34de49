/*
 * On click, opens a list dialog of the given items, titled with the current track name. The chosen
 * item goes to a new SongOptionsCallback, which reaches the activity through this listener.
 * Nothing happens without a bound service.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;
import android.view.View.OnClickListener;

import com.afollestad.materialdialogs.MaterialDialog;

final class SongOptionsClickListener implements OnClickListener {

    /**
     * Shared with SongOptionsCallback and its helpers, which read the service and the panel from
     * it.
     */
    final Activity_main activity;
    final String[] items;

    SongOptionsClickListener(final Activity_main activity, final String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.service != null) {
            try {
                new MaterialDialog.Builder(this.activity)
                        .title(this.activity.service.getTrackName())
                        .negativeText(android.R.string.cancel)
                        .items(this.items)
                        .itemsCallback(new SongOptionsCallback(this)).show();
            } catch (final Exception e) {
                // If a service call throws, it is logged and no dialog is shown.
                e.printStackTrace();
            }
        }
    }

}
