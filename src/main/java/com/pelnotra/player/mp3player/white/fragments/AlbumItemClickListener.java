/*
 * Handles a tap on the album grid and hands the tapped row's cursor to an AlbumCursorRunnable.
 * That only happens when the cursor is non-null and has rows, and when the hosting activity is
 * Activity_main.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.pelnotra.player.mp3player.white.Activity_main;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final Fragment_album albumFragment;

    AlbumItemClickListener(Fragment_album albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0 && albumFragment.getActivity() instanceof Activity_main) {
                // Posting to a new Handler runs the runnable after this click callback has
                // returned, not inside it.
                new Handler().post(new AlbumCursorRunnable(this, cursor));
            }
        }
    }
}
