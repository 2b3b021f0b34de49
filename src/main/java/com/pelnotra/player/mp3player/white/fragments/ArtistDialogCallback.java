/*
 * Acts on the item picked from an artist's long-press menu. It keeps the list's cursor and the row
 * position captured when the menu opened, moves the cursor back to that row, and then either opens
 * the delete screen directly or posts one of four runnables. Unlike the album flow, songs are
 * found by the artist's _id column rather than by name. The runnables read that id from the same
 * cursor when they run.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.DeleteItems;
import com.pelnotra.player.mp3player.white.MusicUtilities;

final class ArtistDialogCallback implements MaterialDialog.ListCallback {


    final ArtistItemLongClickListener listener;
    final Cursor cursor;
    /**
     * List row of the artist. The cursor is shared with the list adapter, so it has to be moved
     * back here before it is read.
     */
    final int position;

    ArtistDialogCallback(ArtistItemLongClickListener listener, Cursor cursor, int position)
    {
        this.listener = listener;
        this.cursor = cursor;
        this.position = position;
    }

    public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
    {
        // The list may have moved the shared cursor to another row while the menu was open.
        cursor.moveToPosition(position);
        // Indexes follow the menu from ArtistItemLongClickListener: 0 play, 1 play next, 2 add to
        // queue, 3 add to playlist, 4 delete.
        switch (which)
        {
            case 4:
                if ((cursor != null) && (cursor.getCount() > 0))
                {

                    // The _id is read as a string and handed to getSongsIdsFromArtistid. The
                    // artist name only goes into the description DeleteItems shows.
                    String artistId = cursor.getString(cursor.getColumnIndex("_id"));
                    String artist = cursor.getString(cursor.getColumnIndex("artist"));
                    Bundle bundle = new Bundle();
                    bundle.putString("description", listener.fragment.getResources().getString(R.string.perma_dlt) + " " + artist);
                    bundle.putLongArray("items", MusicUtilities.getSongsIdsFromArtistid(listener.fragment.getActivity(), artistId));
                    Intent intent = new Intent();
                    intent.setClass(listener.fragment.getActivity(), DeleteItems.class);
                    intent.putExtras(bundle);
                    listener.fragment.startActivityForResult(intent, -1);
                }
                break;
            case 0:
                // The four playback actions need a non-empty cursor and an Activity_main host.
                // They are posted to run after this callback returns.
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main))) {break;}
                else new Handler().post(new ArtistPlayRunnable(this));
                break;
            case 1:
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main)))  break;
                else new Handler().post(new ArtistQueueRunnable(this));
                break;
            case 2:
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main))) break;
                    new Handler().post(new ArtistQueueNextRunnable(this));
                break;
            case 3:
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main))) break;
                else new Handler().post(new ArtistPlaylistRunnable(this));
                break;
            default:
                return;
        }
    }
}
