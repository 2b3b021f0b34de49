package com.pelnotra.player.mp3player.white.fragments;

import android.view.View;

import com.pelnotra.player.mp3player.white.extras.RepeatingImageButton;

/**
 * While the button is held, each repeat seeks back using the repeat count and hold time.
 */
final class RepeatBackListener implements RepeatingImageButton.RepeatListener {
    final Fragment_player player;

    RepeatBackListener(Fragment_player fragment_song_player) {
        this.player = fragment_song_player;
    }

    public final void onRepeat(View view, long howlong, int repcnt) {
        Fragment_player.scanBackward(player, repcnt, howlong);
    }
}
