/*
 * Shows one album's songs: reads the album name from the cursor's current row, queries that
 * album's songs with TYPE_ALBUM and passes the resulting cursor and the name to the hosting
 * activity, which must be an Activity_main for the cast to succeed.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.provider.MediaStore;

import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.MusicUtilities;

final class AlbumCursorRunnable implements Runnable {
  final AlbumItemClickListener owner;
  final Cursor cursor;

  AlbumCursorRunnable(AlbumItemClickListener owner, Cursor cursor) {
    this.owner = owner;
    this.cursor = cursor;
  }

  @Override
  public final void run() {
    // Reads whichever row the cursor sits on now; nothing here moves it.
    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
    ((Activity_main) owner.albumFragment.getActivity()).setListdata(MusicUtilities.getSongCursorForArtiAlbu(owner.albumFragment.getActivity(), album, MusicUtilities.TYPE_ALBUM),album);
  }
}
