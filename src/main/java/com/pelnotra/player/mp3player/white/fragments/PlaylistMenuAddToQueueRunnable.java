/*
 * Inserts every song of the selected playlist into the current queue with the NEXT mode;
 * PlaylistMenuCallback posts it for menu index 1, the play_next entry. The playlist is looked up
 * by position when this runs.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class PlaylistMenuAddToQueueRunnable implements Runnable {
  final PlaylistMenuCallback owner;

  PlaylistMenuAddToQueueRunnable(PlaylistMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MusicUtilities.addToCurrentQueue(owner.owner.playlistFragment.getActivity(), MusicUtilities.
        getSongListForPlaylist(owner.owner.playlistFragment.getActivity(),
                               owner.owner.playlistFragment.playlists.get(owner.position).getId()),
                               Service_mediaplay.NEXT);
  }
}
