/*
 * Maps the genre dialog's index to an action. Indices 0 to 3 post PlayGenreTask, EnqueueGenreTask,
 * EnqueueGenreNextTask or AddGenreToPlaylistTask to the looper when the host is Activity_main.
 * Index 4 starts DeleteItems straight away.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.DeleteItems;
import com.pelnotra.player.mp3player.white.MusicUtilities;

/**
 * Runs the chosen genre action. Every read goes through the shared cursor, which is moved back to
 * the genre row on selection and must stay there until posted tasks run.
 */
final class GenreMenuCallback implements MaterialDialog.ListCallback {
    /**
     * Each posted task reads its genre id from this cursor when it runs.
     */
    final Cursor cursor;
    /**
     * Source of the fragment used for the activity, resources and starting activities.
     */
    final GenreLongClickListener parent;
    /**
     * List position from the long press, used as the cursor row index.
     */
    final int position;

    GenreMenuCallback(GenreLongClickListener parent, Cursor cursor, int position) {
        this.parent = parent;
        this.cursor = cursor;
        this.position = position;
    }

    public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // The list may have moved the shared cursor to another row while the menu was open.
        this.cursor.moveToPosition(this.position);
        // Indices follow GenreLongClickListener's item order: play, play_next, ad_to_queue,
        // ad_to_playlist, delete.
        switch (which) {
            case 0:
                // With any other host activity the choice is dropped.
                if (this.parent.fragment.getActivity() instanceof Activity_main) {
                    new Handler().post(new PlayGenreTask(this));
                    return;
                }
                return;
            case 1:
                if (this.parent.fragment.getActivity() instanceof Activity_main) {
                    new Handler().post(new EnqueueGenreTask(this));
                    return;
                }
                return;
            case 2:
                if (this.parent.fragment.getActivity() instanceof Activity_main) {
                    new Handler().post(new EnqueueGenreNextTask(this));
                    return;
                }
                return;
            case 3:
                if (this.parent.fragment.getActivity() instanceof Activity_main) {
                    new Handler().post(new AddGenreToPlaylistTask(this));
                    return;
                }
                return;
            case 4:
                // Delete reads the id and name now instead of posting, then fetches the genre's
                // song ids for DeleteItems.
                long genreId = this.cursor.getLong(this.cursor.getColumnIndex(MediaStore.Audio.Genres._ID));
                String genre=this.cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.NAME));
                long[] songIds = MusicUtilities.getSongsIdsFromGenreId(parent.fragment.getActivity(),genreId);
                Bundle bundle = new Bundle();
                // DeleteItems receives a 'description' of the perma_dlt text, a space and the
                // genre name, plus the song ids under 'items'.
                bundle.putString("description", this.parent.fragment.getResources().getString(R.string.perma_dlt) + " " + genre);
                bundle.putLongArray("items", songIds);
                Intent intent = new Intent();
                intent.setClass(this.parent.fragment.getActivity(), DeleteItems.class);
                intent.putExtras(bundle);
                // A negative request code means no result is delivered back.
                this.parent.fragment.startActivityForResult(intent,-1);
                return;
            // Any other index is ignored.
            default:
                return;
        }
    }
}
