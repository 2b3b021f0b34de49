/*
 * Lists playlists through an adapter_playlist built over the playlists list, which is empty when
 * created. onActivityCreated does not start a load. refresh() runs a new PlaylistLoadTask each
 * time setMenuVisibility(true) is called. Only one task is tracked. An unfinished one is cancelled
 * when it is replaced and when the view or fragment is destroyed. The click and long-click
 * listeners get this fragment so they can reach its fields.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

import com.pelnotra.player.mp3player.white.adapters.adapter_playlist;
import com.pelnotra.player.mp3player.white.extras.playlistobj;

import java.util.ArrayList;

public class Fragment_playlist extends ListFragment {

    adapter_playlist adapter;
    private PlaylistLoadTask loadTask;

    ArrayList<playlistobj> playlists;

    public static Fragment_playlist newInstance(int position, String title) {
        Fragment_playlist fragment = new Fragment_playlist();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A new list and adapter are made each time the activity is created, so the adapter always
        // wraps the current playlists instance.
        playlists = new ArrayList<>();
        adapter = new adapter_playlist(getActivity(), playlists);
        getListView().setAdapter(adapter);

        getListView().setOnItemClickListener(new PlaylistItemClickListener(this));
        getListView().setOnItemLongClickListener(new PlaylistItemLongClickListener(this));
        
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
            // Leaves no running load to deliver rows to a list view that is being torn down.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }


    public void refresh() {
        // Cancelling first makes the new task the only one whose result is delivered.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new PlaylistLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Each time the menu is shown the list is reloaded; hiding it triggers nothing.
        if (menuVisible) {
            if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                loadTask.cancel(true);
            }
            refresh();
        }
    }
}
