package com.pelnotra.player.mp3player.white.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;

import com.pelnotra.player.mp3player.white.adapters.Adapter_dir;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Folder browser, starting at the external storage root. Lists folders first, then the audio
 * files, each group by name. When hasParent is true, row 0 is the "..." entry that goes up.
 */
public class Fragment_dirs extends ListFragment {

    /**
     * File name endings shown as audio files. Any other file is left out of the list.
     */
    private static final String[] audioExtensions = {".mp3", ".wav", ".ogg", ".m4a", ".aac",
            ".flac", ".amr", ".mid", ".wma"};

    /**
     * First visible rows of the folders above the current one, pushed on entering a folder and
     * popped on going up.
     */
    static ArrayList<String> scrollPositions = new ArrayList<>();

    File currentDir;
    File[] files;
    boolean hasParent;
    Adapter_dir adapter;
    private DirListLoadTask loadTask;

    public static Fragment_dirs newInstance(int position, String title) {
        Fragment_dirs fragment = new Fragment_dirs();
        return fragment;
    }

    /**
     * True for a name ending in one of the audio extensions, ignoring case.
     */
    public static boolean checkFileExtension(String name) {
        String lower = name.toLowerCase(Locale.getDefault());
        for (String ext : audioExtensions) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Folders and audio files of currentDir, folders first, each group sorted by name ignoring
     * case. Null when the folder cannot be read.
     */
    File[] listAllFiles() {
        File[] dirs = currentDir.listFiles(new DirFileFilter(true));
        File[] audio = currentDir.listFiles(new DirFileFilter(false));
        if (dirs == null || audio == null) {
            return null;
        }
        Arrays.sort(dirs, new FileNameComparator());
        Arrays.sort(audio, new FileNameComparator());
        File[] all = new File[dirs.length + audio.length];
        System.arraycopy(dirs, 0, all, 0, dirs.length);
        System.arraycopy(audio, 0, all, dirs.length, audio.length);
        return all;
    }

    /**
     * The row texts: the names of files, after "..." when there is a parent to go up to.
     */
    String[] getContentsArray() {
        int offset = hasParent ? 1 : 0;
        String[] names = new String[files.length + offset];
        if (hasParent) {
            names[0] = "...";
        }
        for (int i = 0; i < files.length; i++) {
            names[i + offset] = files[i].getName();
        }
        return names;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refresh();
        getListView().setOnItemClickListener(new DirItemClickListener(this));
        getListView().setOnItemLongClickListener(new DirItemLongClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new browser starts at the storage root, so positions saved for an older one are
        // dropped.
        currentDir = Environment.getExternalStorageDirectory();
        hasParent = currentDir.getParent() != null;
        scrollPositions.clear();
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
        // Nulling the field after cancelling lets onDestroy skip the task that was already
        // cancelled here.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroyView();
    }

    /**
     * An AsyncTask can execute only once, so a new one is built each time and any unfinished one
     * is cancelled first.
     */
    public void refresh() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new DirListLoadTask(this);
        loadTask.execute();
    }

}
