/*
 * Queries the artist cursor on a background thread, then, on the main thread, binds it to the list
 * fragment through Adapter_artist. It tints the adapter with the action bar colour and shows the
 * list. A cancelled task or a null cursor leaves the fragment unchanged.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.adapters.Adapter_artist;
import com.pelnotra.player.mp3player.white.utils.common;

final class ArtistLoadTask extends AsyncTask
{
    final Fragment_artist fragment;

    ArtistLoadTask(Fragment_artist fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return MusicUtilities.getCursorArtiAlbuGend(fragment.getActivity(), MusicUtilities.TYPE_ARTIST);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if ((isCancelled()) || (result == null))
        {

        }else {
            String columns[] = new String[1];
            columns[0] = "artist";
            int views[] = new int[1];
            views[0] = R.id.txt_title;
            // The adapter is kept in fragment.adapter as well as set on the list. Only the artist
            // column is bound, into txt_title, and the flag makes the adapter observe changes to
            // the cursor's content.
            fragment.adapter = new Adapter_artist(fragment.getActivity(), R.layout.row_item_library_list, (Cursor) result, columns, views, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
            if (fragment.adapter != null)
                fragment.adapter.setFolderColor(common.getActionBarcolor(fragment.getActivity()));
            fragment.setListAdapter(fragment.adapter);
            // setListShown(true) replaces the list fragment's progress indicator with the list.
            fragment.setListShown(true);
        }
    }
}
