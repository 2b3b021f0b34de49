/*
 * Posted by GenreClickListener, this reads the genre name and id from its cursor. It hands
 * Activity_main that genre's song cursor together with the name.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.provider.BaseColumns;

import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.MusicUtilities;

final class ShowGenreSongsTask implements Runnable {
    final Cursor cursor;
    final GenreClickListener parent;

    ShowGenreSongsTask(GenreClickListener parent, Cursor cursor) {
        this.parent = parent;
        this.cursor = cursor;
    }

    public final void run() {
        // Activity_main was checked in GenreClickListener before posting, which the cast below
        // relies on.
        String genre = this.cursor.getString(this.cursor.getColumnIndex("name"));
        ((Activity_main) this.parent.fragment.getActivity()).setListdata(MusicUtilities.getSongCursorForGenreId(this.parent.fragment.getActivity(), cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))), genre);
    }
}
