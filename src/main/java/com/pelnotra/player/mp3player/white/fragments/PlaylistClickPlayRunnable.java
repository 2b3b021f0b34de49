/*
 * Plays the playlist at the clicked list position. It runs later through a Handler so that it
 * happens after the click callback returns, and it reads the playlist from the fragment's
 * playlists list at run time.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final class PlaylistClickPlayRunnable implements Runnable {
  final PlaylistItemClickListener owner;
  final int position;

  PlaylistClickPlayRunnable(PlaylistItemClickListener owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public final void run() {
    MusicUtilities.playPlaylist(owner.playlistFragment.getActivity(),
                                owner.playlistFragment.playlists.get(position).getId());
  }
}
