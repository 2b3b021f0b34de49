/*
 * Lists the directory off the main thread through the fragment's listAllFiles, then, back on the
 * main thread, stores the File array on the fragment. It builds an Adapter_dir from
 * getContentsArray, tints folders with the action bar colour, attaches the adapter and shows the
 * list.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.AsyncTask;

import com.pelnotra.player.mp3player.white.adapters.Adapter_dir;
import com.pelnotra.player.mp3player.white.utils.common;

import java.io.File;

final class DirListLoadTask extends AsyncTask {
    final Fragment_dirs fragment;

    DirListLoadTask(Fragment_dirs fragment) {
        this.fragment = fragment;
    }

    protected final Object doInBackground(Object... params) {
        return this.fragment.listAllFiles();
    }

    protected final void onPostExecute(Object files) {
        super.onPostExecute(files);
        // A cancelled task or a null result leaves files, adapter and list visibility as they
        // were.
        if (!isCancelled()) {
            if (files != null) {
                // files is assigned before getContentsArray is called for the new adapter.
                this.fragment.files = (File[]) files;
                if (this.fragment.files != null) {
                    this.fragment.adapter = new Adapter_dir(this.fragment.getActivity(), this.fragment.getContentsArray());
                    this.fragment.adapter.setFolderColor(common.getActionBarcolor(this.fragment.getActivity()));
                    this.fragment.setListAdapter(this.fragment.adapter);
                    this.fragment.setListShown(true);
                }
            }
        }
    }
}
