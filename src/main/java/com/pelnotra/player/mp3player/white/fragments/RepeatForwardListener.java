package com.pelnotra.player.mp3player.white.fragments;

import android.view.View;

import com.pelnotra.player.mp3player.white.extras.RepeatingImageButton;

/**
 * While the button is held, each repeat seeks forward using the repeat count and hold time.
 */
final class RepeatForwardListener implements RepeatingImageButton.RepeatListener {
    final Fragment_player player;

    RepeatForwardListener(Fragment_player fragment_song_player) {
        this.player = fragment_song_player;
    }

    public final void onRepeat(View view, long howlong, int repcnt) {
        Fragment_player.scanForward(player, repcnt, howlong);
    }
}
