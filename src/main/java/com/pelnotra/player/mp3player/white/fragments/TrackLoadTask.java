/*
 * Loads a cursor over all songs off the UI thread. Unless the task was cancelled or the cursor is
 * null, it wraps the cursor in an Adapter_activity_main_list, installs that as the fragment's list
 * adapter and then shows the list.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.adapters.Adapter_activity_main_list;

final class TrackLoadTask extends AsyncTask {
  final Fragment_track trackFragment;

  TrackLoadTask(Fragment_track trackFragment) {
    this.trackFragment = trackFragment;
  }

  @Override
  protected final Object doInBackground(Object... params) {
    return MusicUtilities.getAllSongCursor(trackFragment.getActivity());
  }

  @Override
  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    if (!isCancelled() && result != null) {
      //Create adapter
      String[] from = new String[] { MediaStore.Audio.Media.ARTIST, };
      // from and to are paired by index, so the ARTIST column is bound to the txt_title view; both
      // arrays must keep the same length.
      int[] to = new int[] { R.id.txt_title, };
      // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch the cursor for content changes, so
      // the list can follow updates to the media store.
      Adapter_activity_main_list mShowfilesList =
          new Adapter_activity_main_list(trackFragment.getActivity(),
                                         R.layout.row_item_track, (Cursor) result, from, to,
                                         CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
      //Set Adapter
      trackFragment.setListAdapter(mShowfilesList);
      trackFragment.setListShown(true);
    }
  }
}
