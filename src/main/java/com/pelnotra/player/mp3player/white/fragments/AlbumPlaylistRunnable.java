package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

/**
 * Resolves the album's song ids by name when run, then hands the whole array to add_to_plylst.
 */
final
class AlbumPlaylistRunnable implements Runnable {
    final AlbumDialogCallback parent;

    public final void run()
    {
        String str = parent.paramCursor.getString(parent.paramCursor.getColumnIndex("album"));
        long[] arrayOfLong = MusicUtilities.getSongsIdsFromAlbum_name(parent.listener.fragment.getActivity(), str);
        MusicUtilities.add_to_plylst(parent.listener.fragment.getActivity(), arrayOfLong);
    }

    AlbumPlaylistRunnable(AlbumDialogCallback paramAnonymousAlbumDialogCallback)
    {
        parent = paramAnonymousAlbumDialogCallback;
    }
}
