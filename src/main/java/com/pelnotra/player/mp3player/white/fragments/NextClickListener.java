/*
 * Click handler for the next control: calls next() on Fragment_player's static service when it is
 * non-null and discards any RemoteException.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.RemoteException;
import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final Fragment_player player;

    NextClickListener(Fragment_player player) {
        this.player = player;
    }

    public final void onClick(View view) {
        if (Fragment_player.service != null) {
            try {
                Fragment_player.service.next();
            } catch (RemoteException e) {
            }
        }
    }
}
