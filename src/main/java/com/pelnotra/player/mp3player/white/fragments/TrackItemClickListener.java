/*
 * Starts playback of all listed tracks from a tapped row. It reads the cursor from the list's
 * adapter, which must be a CursorAdapter, and posts the work to a Handler.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.AdapterView;

final class TrackItemClickListener implements AdapterView.OnItemClickListener {
  final Fragment_track trackFragment;

  TrackItemClickListener(Fragment_track trackFragment) {
    this.trackFragment = trackFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    final Cursor mCursor = ((CursorAdapter) parent.getAdapter()).getCursor();
    // A missing or empty cursor means there is nothing to play, so the tap is ignored.
    if (mCursor == null || mCursor.getCount() <= 0)
      return;
    new Handler().post(new TrackClickPlayAllRunnable(this, mCursor, position));
  }
}
