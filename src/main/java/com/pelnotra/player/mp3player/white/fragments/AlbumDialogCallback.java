/*
 * Acts on the item picked from an album's long-press menu. It keeps the listener, the grid's
 * cursor and the row position captured when the menu opened, and moves the cursor back to that
 * row. It then either opens the delete screen at once or posts one of four runnables. Those
 * runnables read the album name from the same cursor when the main thread reaches them, so the
 * cursor must still be on the chosen row at that point.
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

final
class AlbumDialogCallback implements MaterialDialog.ListCallback {


    final AlbumItemLongClickListener listener;
    final Cursor cursor;
    /**
     * Grid row of the album, used to put the shared cursor back before anything is read from it.
     */
    final int position;

    AlbumDialogCallback(AlbumItemLongClickListener listener, Cursor cursor, int position)
    {
        this.listener = listener;
        this.cursor = cursor;
        this.position = position;
    }

    public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
    {
        // The grid may have moved the shared cursor to another row while the menu was open.
        cursor.moveToPosition(position);
        // Indexes follow the menu built by AlbumItemLongClickListener: 0 play, 1 play next, 2 add
        // to queue, 3 add to playlist, 4 delete.
        switch (which)
        {
            case 4:
                if ((cursor != null) && (cursor.getCount() > 0))
                {
                    String album = cursor.getString(cursor.getColumnIndex("album"));
                    Bundle bundle = new Bundle();
                    bundle.putString("description", listener.fragment.getResources().getString(R.string.perma_dlt) + " " + album);
                    // Every song of the album, looked up by its name, goes to DeleteItems with a
                    // description made of the delete prompt followed by the album name.
                    bundle.putLongArray("items", MusicUtilities.getSongsIdsFromAlbum_name(listener.fragment.getActivity(), album));
                    Intent intent = new Intent();
                    intent.setClass(listener.fragment.getActivity(), DeleteItems.class);
                    intent.putExtras(bundle);
                    listener.fragment.startActivityForResult(intent, -1);
                }
                break;
            case 0:
                // Play and the other three actions run only on a non-empty cursor with an
                // Activity_main host; the delete case does not check the host.
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main))) {
                    break;
                } else {
                    // A Handler created here posts to this thread's looper, so the work runs after
                    // this callback has returned rather than inside it.
                    new Handler().post(new AlbumPlayRunnable(this));
                }
                break;
            case 1:
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main)))
                {

                }else{
                    new Handler().post(new AlbumQueueRunnable(this));
                }
                return;
            case 2:
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main)))
                {}else
                new Handler().post(new AlbumQueueNextRunnable(this));
                break;

            case 3:
                if ((cursor == null) || (cursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main)))
                break;
                else
                new Handler().post(new AlbumPlaylistRunnable(this));
                return;

                default:
                    break;

        }
        return;


    }
}
