/*
 * Repeat callback for the rewind button that passes each tick's repeat count and duration to
 * Fragment_player.scanBackward.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.view.View;

import com.pelnotra.player.mp3player.white.extras.RepeatingImageButton;

final class RepeatBackListener implements RepeatingImageButton.RepeatListener {
    final Fragment_player player;

    RepeatBackListener(Fragment_player player) {
        this.player = player;
    }

    public final void onRepeat(View view, long duration, int repeatCount) {
        // The argument order here is count then duration, the reverse of onRepeat's.
        Fragment_player.scanBackward(player, repeatCount, duration);
    }
}
