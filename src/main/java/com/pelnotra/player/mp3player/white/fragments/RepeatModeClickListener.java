/*
 * Click handler that forwards to Fragment_player.cycleRepeat for its player fragment.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.view.View;

final class RepeatModeClickListener implements View.OnClickListener {
    final Fragment_player player;

    RepeatModeClickListener(Fragment_player player) {
        this.player = player;
    }

    public final void onClick(View view) {
        Fragment_player.cycleRepeat(player);
    }
}
