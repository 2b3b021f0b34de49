/*
 * Opens the five-item action menu for a long-pressed album in the grid, titled with the album
 * name. It hands the row's cursor and position to an AlbumDialogCallback, which carries out the
 * choice.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.Activity_main;

final
class AlbumItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final  Fragment_album fragment;

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The row's cursor and position go to the dialog callback, which moves the cursor back to
        // this row before it reads the album name.
        Cursor cursor = (Cursor)parent.getItemAtPosition(position);
        // No menu opens for an empty cursor, or when the fragment's host is any activity other
        // than Activity_main.
        if ((cursor != null) && (cursor.getCount() > 0) && ((fragment.getActivity() instanceof Activity_main)))
        {
            String album = cursor.getString(cursor.getColumnIndex("album"));
            // The order of these items sets the indexes AlbumDialogCallback switches on, with
            // delete last at 4.
            new MaterialDialog.Builder(fragment.getActivity()).title(album).negativeText(android.R.string.cancel).items(new String[] { fragment.getActivity().getResources().getString(R.string.play), fragment.getActivity().getResources().getString(R.string.play_next), fragment.getActivity().getResources().getString(R.string.ad_to_queue), fragment.getActivity().getResources().getString(R.string.ad_to_playlist), fragment.getActivity().getResources().getString(R.string.delete) }).itemsCallback(new AlbumDialogCallback(this, cursor, position)).show();
        }
        // The long press is reported as consumed even when no menu was shown.
        return true;
    }

    AlbumItemLongClickListener(Fragment_album fragment)
    {
        this.fragment = fragment;
    }
}
