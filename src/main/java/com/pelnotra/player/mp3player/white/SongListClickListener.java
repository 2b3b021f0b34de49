package com.pelnotra.player.mp3player.white;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the song list plays every song of that list, starting at the tapped row.
 */
final class SongListClickListener implements AdapterView.OnItemClickListener {
    final Activity_main activity;

    SongListClickListener(Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Cursor cursor = ((android.support.v4.widget.CursorAdapter) parent.getAdapter()).getCursor();
        // There is nothing to play when the list has no songs.
        if (cursor == null || cursor.getCount() <= 0)
            return;
        MusicUtilities.playAll(activity, MusicUtilities.getSongsIdsFromCursor(activity, cursor), position);
        activity.refreshPlayerAdapter();
    }
}
