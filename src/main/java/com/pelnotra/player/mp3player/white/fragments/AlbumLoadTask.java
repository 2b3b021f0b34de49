/*
 * Queries the album cursor on a background thread, then, back on the main thread, binds it to the
 * fragment's grid through Adapter_album and hides the progress bar. A cancelled task or a null
 * cursor leaves the grid and the progress bar untouched.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.widget.CursorAdapter;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.adapters.Adapter_album;

final
class AlbumLoadTask extends AsyncTask
{
    final Fragment_album fragment;

    AlbumLoadTask(Fragment_album fragment)
    {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return MusicUtilities.getCursorArtiAlbuGend(fragment.getActivity(), MusicUtilities.TYPE_ALBUM);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (!isCancelled() && result != null) {
            Adapter_album adapter = null;

            try {
                String[] columns = {"album"};
                int[] views = {R.id.txt_album};
                // Only the album column is bound, into each row's txt_album view. The flag makes
                // the adapter observe changes to the cursor's content.
                adapter = new Adapter_album(fragment.getActivity(), R.layout.row_item_album, (Cursor) result, columns, views, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                fragment.gridView.setAdapter(adapter);
                fragment.getActivity().findViewById(R.id.progressBar2).setVisibility(android.view.View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;

        }
    }

}
