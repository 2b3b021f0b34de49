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

/**
 * Dispatches the artist menu by index: 0 play, 1 play next, 2 add to queue, 3 add to playlist, 4
 * delete.
 */
final class ArtistDialogCallback implements MaterialDialog.ListCallback {


    final ArtistItemLongClickListener listener;
    final Cursor paramCursor;
    final int position;

    ArtistDialogCallback(ArtistItemLongClickListener paramArtistItemLongClickListener, Cursor paramCursor, int position)
    {
        listener = paramArtistItemLongClickListener;
        this.paramCursor = paramCursor;
        this.position = position;
    }

    public final void onSelection(MaterialDialog paramAnonymousMaterialDialog, View paramAnonymousView, int paramAnonymousInt, CharSequence paramAnonymousCharSequence)
    {
        // The list may have moved the shared cursor to another row while the menu was open.
        paramCursor.moveToPosition(position);
        switch (paramAnonymousInt)
        {
            // Delete needs only a non-empty cursor. The activity type is not checked here.
            case 4:
                if ((paramCursor != null) && (paramCursor.getCount() > 0))
                {

                    // The _id is read as a string for getSongsIdsFromArtistid. The artist name
                    // goes only into the confirmation message.
                    String strCatagory = paramCursor.getString(paramCursor.getColumnIndex("_id"));
                    String str = paramCursor.getString(paramCursor.getColumnIndex("artist"));
                    Bundle localBundle = new Bundle();
                    localBundle.putString("description", listener.fragment.getResources().getString(R.string.perma_dlt) + " " + str);
                    localBundle.putLongArray("items", MusicUtilities.getSongsIdsFromArtistid(listener.fragment.getActivity(), strCatagory));
                    Intent localIntent = new Intent();
                    localIntent.setClass(listener.fragment.getActivity(), DeleteItems.class);
                    localIntent.putExtras(localBundle);
                    // A negative request code such as -1 means no result comes back to this
                    // fragment.
                    listener.fragment.startActivityForResult(localIntent, -1);
                }
                break;
            case 0:
                // Each action is posted so the dialog callback returns first. The runnable
                // re-reads _id from the cursor when it runs.
                if ((paramCursor == null) || (paramCursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main))) {break;}
                else new Handler().post(new ArtistPlayRunnable(this));
                break;
            // Index 1 queues with 2 as the last argument, and index 2 queues with 3.
            case 1:
                if ((paramCursor == null) || (paramCursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main)))  break;
                else new Handler().post(new ArtistQueueRunnable(this));
                break;
            case 2:
                if ((paramCursor == null) || (paramCursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main))) break;
                    new Handler().post(new ArtistQueueNextRunnable(this));
                break;
            case 3:
                if ((paramCursor == null) || (paramCursor.getCount() <= 0) || (!(listener.fragment.getActivity() instanceof Activity_main))) break;
                else new Handler().post(new ArtistPlaylistRunnable(this));
                break;
            default:
                return;
        }
    }
}
