/*
 * Queries the genre cursor in the background with getCursorArtiAlbuGend and TYPE_GENRE. Back on
 * the main thread, it wraps the cursor in an Adapter_gender that binds the name column to
 * txt_title in row_item_gender_list. It tints the adapter with the action bar colour and shows the
 * list.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.adapters.Adapter_gender;
import com.pelnotra.player.mp3player.white.utils.common;

final class GenreLoadTask extends AsyncTask {
    final Fragment_gender fragment;

    GenreLoadTask(Fragment_gender fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object... params) {
        return MusicUtilities.getCursorArtiAlbuGend(fragment.getActivity(),MusicUtilities.TYPE_GENRE);
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A cancelled task or a null cursor leaves the list unbound and its visibility unchanged.
        if (!isCancelled() && result != null) {
            try {
                String[] columns = new String[]{"name"};
                int[] views = new int[]{R.id.txt_title};
                // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter observe the cursor for content
                // changes.
                this.fragment.adapter = new Adapter_gender(this.fragment.getActivity(), R.layout.row_item_gender_list, (Cursor) result, columns, views, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.setFolderColor(common.getActionBarcolor(this.fragment.getActivity()));
                }
                this.fragment.setListAdapter(this.fragment.adapter);
                this.fragment.setListShown(true);
            } catch (Exception e) {
                // Any exception while building or attaching the adapter is only printed, so steps
                // after the failing one are skipped.
                e.printStackTrace();
            }
        }
    }
}
