/*
 * Drives the player's progress loop on message code 1 by refreshing progress and passing the value
 * updateProgress returns to postProgressUpdate.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.Handler;
import android.os.Message;

final class PlayerMessageHandler extends Handler {

    final Fragment_player player;

    PlayerMessageHandler(Fragment_player player) {
        this.player = player;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                long next = player.updateProgress();
                Fragment_player.postProgressUpdate(player, next);
                return;
            // Messages with any other what code are ignored.
            default:
                return;
        }
    }
}
