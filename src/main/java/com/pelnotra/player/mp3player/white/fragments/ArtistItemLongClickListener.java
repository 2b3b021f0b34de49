/*
 * Opens the five-item action menu for a long-pressed artist, titled with the artist name, and
 * passes the row's cursor and position to an ArtistDialogCallback.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.Activity_main;

final
class ArtistItemLongClickListener
        implements AdapterView.OnItemLongClickListener
{
    final Fragment_artist fragment;

    ArtistItemLongClickListener(Fragment_artist fragment)
    {
        this.fragment = fragment;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        // The menu opens only for a non-empty cursor in an Activity_main host.
        if ((cursor != null) && (cursor.getCount() > 0) && ((fragment.getActivity() instanceof Activity_main))) {

            String artist = cursor.getString(cursor.getColumnIndex("artist"));
            // The order of these items fixes the indexes ArtistDialogCallback switches on, with
            // delete last at 4.
            new MaterialDialog.Builder(fragment.getActivity()).title(artist).negativeText(android.R.string.cancel).items(new String[]{fragment.getActivity().getResources().getString(R.string.play), fragment.getActivity().getResources().getString(R.string.play_next), fragment.getActivity().getResources().getString(R.string.ad_to_queue), fragment.getActivity().getResources().getString(R.string.ad_to_playlist), fragment.getActivity().getResources().getString(R.string.delete)}).itemsCallback(new ArtistDialogCallback(this, cursor, position)).show();
        }
        // The long press is consumed even when no menu was shown.
        return true;
    }
}
