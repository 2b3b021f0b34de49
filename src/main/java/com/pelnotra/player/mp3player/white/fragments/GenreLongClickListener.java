/*
 * On a long press in the genre list, opens a dialog titled with the genre name. Its items are
 * play, play_next, ad_to_queue, ad_to_playlist and delete, in that order, and the chosen index
 * goes to a GenreMenuCallback built from this listener, the cursor and the row position.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.Activity_main;

 final class GenreLongClickListener implements AdapterView.OnItemLongClickListener {
     final Fragment_gender fragment;

     GenreLongClickListener(Fragment_gender fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // GenreMenuCallback keeps this cursor and position and reads the genre row from it later.
        Cursor cursor = (Cursor) parent.getItemAtPosition( position);
        // A non-empty cursor returns true even when the host isn't Activity_main and no dialog
        // opens; a null or empty cursor returns false, leaving the press unconsumed.
        if(cursor!=null) {
            if(cursor.getCount()>0) {
                if(fragment.getActivity() instanceof Activity_main) {
                    // Reads NAME from the row getItemAtPosition left the cursor on.
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.NAME));
                    new MaterialDialog.Builder(fragment.getActivity())
                            .title(title)
                            .negativeText(android.R.string.cancel)
                            .items(fragment.getActivity().getResources().getString(R.string.play),
                                    fragment.getActivity().getResources().getString(R.string.play_next),
                                    fragment.getActivity().getResources().getString(R.string.ad_to_queue),
                                    fragment.getActivity().getResources().getString(R.string.ad_to_playlist),
                                    fragment.getActivity().getResources().getString(R.string.delete)
                            )
                            .itemsCallback(new GenreMenuCallback(this, cursor, position)).show();
                }
                return true;
            }
        }

        return false;
    }
}
