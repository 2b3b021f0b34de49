/*
 * Carries out the action picked from a playlist's long-press menu. The chosen index maps to the
 * six labels built by PlaylistItemLongClickListener. Play and queue actions are posted to a
 * Handler as runnables that read this object's position. Rename, edit and delete act directly on
 * the playlist at that position.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;

final class PlaylistMenuCallback implements MaterialDialog.ListCallback {
  final PlaylistItemLongClickListener owner;
  /**
   * This is the index into the fragment's playlists list at the time of the long press; if the
   * list changes before a choice is made, it refers to whatever playlist is now at that index.
   */
  final int position;
  final String name;

  PlaylistMenuCallback(PlaylistItemLongClickListener owner, int position, String name) {
    this.owner = owner;
    this.position = position;
    this.name = name;
  }

  @Override
  public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    switch (which) {
      //Play
      case 0:
        if (position >= 0 && position < owner.playlistFragment.playlists.size()) {
          new Handler().post(new PlaylistMenuPlayRunnable(this));
        }
        break;
      //Play next
      case 1:
        new Handler().post(new PlaylistMenuAddToQueueRunnable(this));
        break;
      //Add to queue
      case 2:
        new Handler().post(new PlaylistMenuAddNextRunnable(this));
        break;
      //Rename
      case 3:
        PlaylistUtil.renamePlaylist(owner.playlistFragment.getActivity(),
                                                   owner.playlistFragment.playlists.get(position).getId());
        break;
      //Edit Playlist
      case 4:
        try {
          Intent intent = new Intent(Intent.ACTION_EDIT);
          // The receiving activity is found by ACTION_EDIT plus this custom MIME type, and it gets
          // the playlist id as a decimal string under playlist; if no activity matches,
          // startActivity throws and the catch below swallows it.
          intent.setDataAndType(Uri.EMPTY, "mp3.musicplayer.player.mp3player/track");
          intent.putExtra("playlist", Long.valueOf(owner.playlistFragment.playlists.get(position).getId()).toString());
          owner.playlistFragment.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      //Delete
      case 5:
        // Nothing is deleted here; PlaylistDeleteCallback deletes only when the confirm button is
        // pressed.
        new MaterialDialog.Builder(owner.playlistFragment.getActivity()).
        title(R.string.delete).
        content(owner.playlistFragment.getActivity().getResources().getString(R.string.perma_dlt) + " " +
                   name).
        positiveText(owner.playlistFragment.getActivity().getResources().getString(android.R.string.ok)).
        negativeText(owner.playlistFragment.getActivity().getResources().getString(android.R.string.cancel)).
        callback(new PlaylistDeleteCallback(this)).
        show();
        break;
    }
  }
}
