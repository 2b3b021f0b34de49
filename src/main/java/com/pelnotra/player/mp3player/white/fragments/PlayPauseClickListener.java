/*
 * Click handler that forwards to Fragment_player.togglePlayPause for its player fragment.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    final Fragment_player player;

    PlayPauseClickListener(Fragment_player player) {
        this.player = player;
    }

    public final void onClick(View view) {
        Fragment_player.togglePlayPause(player);
    }
}
