/*
 * Appends every song of the selected playlist to the current queue with the LAST mode;
 * PlaylistMenuCallback posts it for menu index 2. The playlist is looked up by position when this
 * runs, not when it is posted.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class PlaylistMenuAddNextRunnable implements Runnable {
  final PlaylistMenuCallback owner;

  PlaylistMenuAddNextRunnable(PlaylistMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MusicUtilities.addToCurrentQueue(owner.owner.playlistFragment.getActivity(), MusicUtilities.
        getSongListForPlaylist(owner.owner.playlistFragment.getActivity(),
                               owner.owner.playlistFragment.playlists.get(owner.position).getId()),
        Service_mediaplay.LAST);
  }
}
