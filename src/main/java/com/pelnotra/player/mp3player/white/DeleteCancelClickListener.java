/*
 * The cancel button's listener on the delete dialog: a tap finishes DeleteItems, leaving its songs
 * in queue, store and disk.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the dialog and deletes nothing.
 */
final class DeleteCancelClickListener implements OnClickListener {

    final DeleteItems activity;

    DeleteCancelClickListener(DeleteItems activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
