/*
 * Lists artists in a ListFragment, with the data loaded by an ArtistLoadTask that refresh() starts
 * in onActivityCreated. This class never assigns the adapter field. onResume only recolours that
 * adapter with the action bar colour and redraws it once it is non-null. Only one load task is
 * tracked; an unfinished one is cancelled when it is replaced or when the view or fragment is
 * destroyed.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

import com.pelnotra.player.mp3player.white.adapters.Adapter_artist;
import com.pelnotra.player.mp3player.white.utils.common;

public class Fragment_artist extends ListFragment {

    Adapter_artist adapter;
    private ArtistLoadTask loadTask;

    public static Fragment_artist newInstance(int position, String title) {
        Fragment_artist fragment = new Fragment_artist();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The load is started before the click, long-click and fast-scroll setup on the same list.
        refresh();
        getListView().setOnItemClickListener(new ArtistItemClickListener(this));
        getListView().setOnItemLongClickListener(new ArtistItemLongClickListener(this));
        getListView().setFastScrollEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while adapter is still null, so the colour only reaches the list on a resume
        // that comes after it has been set.
        if (adapter != null) {
            adapter.setFolderColor(common.getActionBarcolor(getActivity()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so the replaced task cannot overwrite the newer
     * result.
     */
    public void refresh() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new ArtistLoadTask(this);
        loadTask.execute();
    }

}
