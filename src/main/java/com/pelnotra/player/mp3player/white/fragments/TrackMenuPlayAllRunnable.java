/*
 * Plays every track in the list's cursor, starting at the long-pressed position, for menu index 0;
 * like a tap on the row, it turns the whole cursor into the play queue.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class TrackMenuPlayAllRunnable implements Runnable {
  final TrackMenuCallback owner;

  TrackMenuPlayAllRunnable(TrackMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MusicUtilities.playAll(owner.owner.trackFragment.getActivity(),
                           MusicUtilities.getSongsIdsFromCursor(owner.owner.trackFragment.getActivity(),
                                                                owner.cursor),
                           owner.position);
  }
}
