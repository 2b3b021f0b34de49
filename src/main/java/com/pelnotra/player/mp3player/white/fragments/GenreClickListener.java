/*
 * Handles taps in the genre list by posting a ShowGenreSongsTask for the tapped row.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.pelnotra.player.mp3player.white.Activity_main;

final class GenreClickListener implements AdapterView.OnItemClickListener {
    final Fragment_gender fragment;

    GenreClickListener(Fragment_gender fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        // getItemAtPosition returns the adapter's cursor; a null or empty cursor, or a host other
        // than Activity_main, does nothing.
        if (cursor != null && cursor.getCount() > 0 && (this.fragment.getActivity() instanceof Activity_main)) {
            // The Handler is bound to the click's thread, so the task runs after onItemClick
            // returns.
            new Handler().post(new ShowGenreSongsTask(this, cursor));
        }
    }
}
