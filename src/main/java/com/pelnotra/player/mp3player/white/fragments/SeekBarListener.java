/*
 * Turns user moves of the seek bar into service seeks, at most one per 250 ms. Drag state lives on
 * the player fragment in lastSeekDelta, isSeeking and pendingSeekPosition.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.RemoteException;
import android.os.SystemClock;
import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Fragment_player player;

    SeekBarListener(Fragment_player player) {
        this.player = player;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code (fromUser false) and a null service are ignored.
        if (fromUser && Fragment_player.service != null) {
            long now = SystemClock.elapsedRealtime();
            // onStartTrackingTouch zeroes lastSeekDelta, so the first move of a drag passes this
            // check.
            if (now - this.player.lastSeekDelta > 250) {
                this.player.lastSeekDelta = now;
                // Progress runs 0 to 1000, so progress 250 on a 200000 ms track seeks to 50000.
                this.player.pendingSeekPosition = (this.player.trackDuration * progress) / 1000;
                try {
                    Fragment_player.service.seek(this.player.pendingSeekPosition);
                } catch (RemoteException e) {
                }
                // With no drag under way, the display is refreshed at once and the pending
                // position cleared; during a drag it stays set until onStopTrackingTouch.
                if (!this.player.isSeeking) {
                    this.player.updateProgress();
                    this.player.pendingSeekPosition = -1;
                }
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.player.lastSeekDelta = 0;
        this.player.isSeeking = true;
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Lifting the finger clears both the pending position and the drag flag.
        this.player.pendingSeekPosition = -1;
        this.player.isSeeking = false;
    }
}
