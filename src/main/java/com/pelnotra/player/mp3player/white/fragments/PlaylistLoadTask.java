/*
 * Loads all playlists off the UI thread and publishes them into the fragment's shared playlists
 * list. doInBackground turns each cursor row into a playlistobj. onPostExecute runs on the UI
 * thread; it refills the list in place, sets the adapter's folder colour from the action bar
 * colour and shows the list.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.AsyncTask;

import com.pelnotra.player.mp3player.white.extras.playlistobj;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;
import com.pelnotra.player.mp3player.white.utils.common;

import java.util.ArrayList;

final class PlaylistLoadTask extends AsyncTask {
  final Fragment_playlist playlistFragment;

  PlaylistLoadTask(Fragment_playlist playlistFragment) {
    this.playlistFragment = playlistFragment;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    // Relies on the query returning the playlist id in column 0 and the name in column 1.
    Cursor cursor = PlaylistUtil.queryPlaylists(playlistFragment.getActivity().getContentResolver());
    if (cursor != null) {
      ArrayList<playlistobj> playlists = new ArrayList<playlistobj>();
      while (cursor.moveToNext()) {
        // Checks for cancellation between rows so that a cancelled load stops early. The cursor
        // is still closed below.
        if(isCancelled())
          break;
        long id = cursor.getLong(0);
        String name = cursor.getString(1);
        playlistobj playlist = new playlistobj();
        playlist.setId(id);
        playlist.setname(name);
        playlists.add(playlist);
      }

      cursor.close();
      return playlists;
    }
    // A null cursor yields null, and onPostExecute then leaves the list untouched and still
    // hidden.
    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    if (!isCancelled() && result != null) {

      // Clearing and refilling the same list object, rather than assigning a new one, keeps every
      // holder of that reference in step.
      if (playlistFragment.playlists != null)
        playlistFragment.playlists.clear();
      playlistFragment.playlists.addAll((ArrayList<playlistobj>) result);
      playlistFragment.adapter.setFolderColor(common.getActionBarcolor(playlistFragment.getActivity()));

      if (playlistFragment.playlists != null && playlistFragment.playlists.size() > 0)
        playlistFragment.adapter.notifyDataSetChanged();

      playlistFragment.setListShown(true);
    }
  }
}
