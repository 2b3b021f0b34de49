/*
 * Opens the action menu for a long-pressed track. It moves the adapter's cursor to the pressed row
 * and reads the track's title and id from it. It then builds a ten-item dialog whose selection
 * goes to a TrackMenuCallback holding the cursor, position, id and title.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

final class TrackItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final Fragment_track trackFragment;

  TrackItemLongClickListener(Fragment_track trackFragment) {
    this.trackFragment = trackFragment;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long rowId) {
    final Cursor mCursor = ((CursorAdapter) parent.getAdapter()).getCursor();
    // Returns true even with no cursor, so the press is still consumed, just without a menu.
    if (mCursor == null || mCursor.getCount() <= 0)
      return true;
    try {
      // This moves the same cursor the adapter draws from; title and id are read right after, so
      // they belong to the pressed row.
      mCursor.moveToPosition(position);
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
    final String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
    final long id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media._ID));
    // The label order must stay in step with the case numbers 0 to 9 in TrackMenuCallback.
    new MaterialDialog.Builder(trackFragment.getActivity()).title(name).
        negativeText(android.R.string.cancel).
        items(new String[] { trackFragment.getResources().getString(R.string.play),
            trackFragment.getResources().getString(R.string.play_next),
            trackFragment.getResources().getString(R.string.ad_to_queue),
            trackFragment.getResources().getString(R.string.ad_to_qu_al),
            trackFragment.getResources().getString(R.string.ad_to_playlist),
            trackFragment.getResources().getString(R.string.cut),
            trackFragment.getResources().getString(R.string.send),
            trackFragment.getResources().getString(R.string.set_ringtone),
            trackFragment.getResources().getString(R.string.details),
            trackFragment.getResources().getString(R.string.delete) }).
        itemsCallback(new TrackMenuCallback(this, mCursor, position, id, name)).show();
    return true;
  }
}
