/*
 * Plays the whole track list starting from the tapped track: every song id in the cursor becomes
 * the play queue, and position picks the start, which assumes one id per cursor row in row order.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class TrackClickPlayAllRunnable implements Runnable {
  final TrackItemClickListener owner;
  final Cursor cursor;
  final int position;

  TrackClickPlayAllRunnable(TrackItemClickListener owner, Cursor cursor, int position) {
    this.owner = owner;
    this.cursor = cursor;
    this.position = position;
  }

  @Override
  public final void run() {
    MusicUtilities.playAll(owner.trackFragment.getActivity(),
                           MusicUtilities.getSongsIdsFromCursor(owner.trackFragment.getActivity(), cursor),
                           position);
  }
}
