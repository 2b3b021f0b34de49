/*
 * Shows the songs of one artist. It reads the name and _id from the tapped row's cursor, fetches a
 * song cursor for that id, and hands both to Activity_main.setListdata. The cast relies on the
 * host check ArtistItemClickListener makes before posting.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;

import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.MusicUtilities;

final
class ArtistOpenRunnable
        implements Runnable
{
    final ArtistItemClickListener listener;
    final Cursor cursor;

    ArtistOpenRunnable(ArtistItemClickListener listener, Cursor cursor)
    {
        this.listener = listener;
        this.cursor = cursor;
    }

    public final void run()
    {
        String artist = cursor.getString(cursor.getColumnIndex("artist"));

        ((Activity_main) listener.fragment.getActivity()).setListdata(MusicUtilities.getSongCursorForArtiAlbu(listener.fragment.getActivity(), cursor.getLong(cursor.getColumnIndex("_id")), MusicUtilities.TYPE_ARTIST), artist);

    }

}
