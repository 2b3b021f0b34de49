/*
 * Plays every song of the album on the dialog callback's cursor row from the first track. The
 * songs are found by album name, and start index 0 is passed to playAll.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final
class AlbumPlayRunnable implements Runnable {
    final AlbumDialogCallback parent;

    @Override
    public final void run() {

        String album = parent.cursor.getString(parent.cursor.getColumnIndex("album"));
        MusicUtilities.playAll(parent.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromAlbum_name(parent.listener.fragment.getActivity(), album), 0);
    }

    AlbumPlayRunnable(AlbumDialogCallback parent)
    {
        this.parent = parent;
    }
}
