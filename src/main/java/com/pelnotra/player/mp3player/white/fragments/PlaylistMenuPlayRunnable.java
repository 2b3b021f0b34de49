/*
 * Plays the playlist at the callback's captured position; it is posted for menu index 0 only after
 * that position is checked to lie inside the list.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class PlaylistMenuPlayRunnable implements Runnable {
  final PlaylistMenuCallback owner;

  PlaylistMenuPlayRunnable(PlaylistMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MusicUtilities.playPlaylist(owner.owner.playlistFragment.getActivity(),
                                owner.owner.playlistFragment.playlists.get(owner.position).getId());
  }
}
