/*
 * Lists tracks in a ListFragment whose data comes from a TrackLoadTask started by refresh() when
 * the activity is created. Click, long-click and fast scroll are set on the list. songMenuListener
 * gives out a new TrackItemLongClickListener bound to this fragment each time it is called. One
 * load task is tracked, and an unfinished one is cancelled when it is replaced or when the view or
 * fragment is destroyed.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.widget.AdapterView;

public class Fragment_track extends ListFragment {

    private TrackLoadTask loadTask;

    public static Fragment_track newInstance(int position, String title) {
        Fragment_track fragment = new Fragment_track();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refresh();

        getListView().setOnItemClickListener(new TrackItemClickListener(this));
        getListView().setOnItemLongClickListener(new TrackItemLongClickListener(this));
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
        // Cancels a load still running before the list view goes away.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    /**
     * The song menu that a long press on a track opens, for the song list over the tabs too.
     */
    public AdapterView.OnItemLongClickListener songMenuListener() {
        // Each call returns a new listener, all bound to this same fragment.
        return new TrackItemLongClickListener(this);
    }

    public void refresh() {
        // Only the newest TrackLoadTask is kept; a replaced one is cancelled so its onPostExecute
        // does not run.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new TrackLoadTask(this);
        loadTask.execute();
    }

}
