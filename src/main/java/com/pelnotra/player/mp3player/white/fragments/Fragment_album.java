/*
 * Shows albums in a GridView and loads them with an AlbumLoadTask started from refresh(). The
 * number of columns comes from common.getColumnCount and is worked out again on each configuration
 * change. Only one load task is tracked in loadTask. An unfinished task is cancelled when refresh
 * replaces it and when the view or the fragment is destroyed. The click and long-click listeners
 * are given this fragment so they can reach it.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.common;

public class Fragment_album extends Fragment {

    GridView gridView;
    private AlbumLoadTask loadTask;

    /**
     * Returns without doing anything while the grid has not been looked up yet, for example on a
     * configuration change that arrives before onActivityCreated.
     */
    private void updateColumnCount() {
        if (gridView == null) {
            return;
        }
        gridView.setNumColumns(common.getColumnCount(getActivity()));
    }

    public static Fragment_album newInstance(int position, String title) {
        Fragment_album fragment = new Fragment_album();
        Bundle args = new Bundle();
        args.putInt("someInt", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The grid can only be found from here on, because getView() returns the layout that
        // onCreateView inflated.
        gridView = getView().findViewById(R.id.gridview_album);

        updateColumnCount();

        refresh();

        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
        gridView.setOnItemLongClickListener(new AlbumItemLongClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumnCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("someInt", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing the field after cancelling means a later refresh sees no old task to cancel.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view is going away, so a load still running would have no grid to fill.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    /**
     * Cancelling the unfinished task before replacing it keeps an older, slower load from
     * delivering its result after the newer one. A cancelled AsyncTask runs onCancelled instead of
     * onPostExecute.
     */
    public void refresh() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new AlbumLoadTask(this);
        loadTask.execute();
    }


}
