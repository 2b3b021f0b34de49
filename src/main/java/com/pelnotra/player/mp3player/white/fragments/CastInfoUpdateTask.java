/*
 * Runnable that asks its player fragment to refresh cast info, passing false.
 */
package com.pelnotra.player.mp3player.white.fragments;

final class CastInfoUpdateTask implements Runnable {
    final Fragment_player player;

    CastInfoUpdateTask(Fragment_player player) {
        this.player = player;
    }

    public final void run() {
        player.updateCastInfo(false);
    }
}
