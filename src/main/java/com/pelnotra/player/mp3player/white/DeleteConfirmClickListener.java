/*
 * The delete button's listener: a tap runs DeleteItems.deleteItems, which removes the chosen
 * songs, then closes the dialog.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;
import android.view.View.OnClickListener;

final class DeleteConfirmClickListener implements OnClickListener {

    final DeleteItems activity;

    DeleteConfirmClickListener(DeleteItems activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.deleteItems();
    }

}
