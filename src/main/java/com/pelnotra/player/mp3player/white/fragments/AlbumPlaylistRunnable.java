/*
 * Looks up every song of the album on the dialog callback's current cursor row by album name, then
 * passes their ids to add_to_plylst. The cursor must still be on the chosen row when this runs.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final
class AlbumPlaylistRunnable implements Runnable {
    final AlbumDialogCallback parent;

    public final void run()
    {
        String album = parent.cursor.getString(parent.cursor.getColumnIndex("album"));
        long[] songIds = MusicUtilities.getSongsIdsFromAlbum_name(parent.listener.fragment.getActivity(), album);
        MusicUtilities.add_to_plylst(parent.listener.fragment.getActivity(), songIds);
    }

    AlbumPlaylistRunnable(AlbumDialogCallback parent)
    {
        this.parent = parent;
    }
}
