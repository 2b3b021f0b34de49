/*
 * Passes the long-pressed track's id, as a one-element array, to add_to_plylst; this is posted for
 * menu index 4.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class TrackMenuAddToPlaylistRunnable implements Runnable {
  final TrackMenuCallback owner;

  TrackMenuAddToPlaylistRunnable(TrackMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MusicUtilities.add_to_plylst(owner.owner.trackFragment.getActivity(), new long[] { owner.id });
  }
}
