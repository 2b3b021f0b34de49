/*
 * Handles the buttons of the playlist delete confirmation: cancel does nothing, and confirm
 * removes the playlist from MediaStore, drops it from the fragment's list and refreshes the list
 * adapter.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.ContentUris;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.white.adapters.adapter_playlist;

final class PlaylistDeleteCallback extends MaterialDialog.ButtonCallback {
  final PlaylistMenuCallback owner;

  PlaylistDeleteCallback(PlaylistMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void onNegative(MaterialDialog dialog) {
  }

  @Override
  public final void onPositive(MaterialDialog dialog) {
    // The id must be read before the list entry is removed, or position would point at a different
    // playlist.
    owner.owner.playlistFragment.getActivity().getContentResolver().
        delete(ContentUris.withAppendedId(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                                          owner.owner.playlistFragment.playlists.get(owner.position).getId()),
                                          null, null);
    owner.owner.playlistFragment.playlists.remove(owner.position);
    ((adapter_playlist) owner.owner.playlistFragment.getListView().getAdapter()).notifyDataSetChanged();
  }
}
