/*
 * Collects the song ids of the artist on the dialog callback's cursor row, found by its _id
 * column, and passes them to add_to_plylst.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final
class ArtistPlaylistRunnable
        implements Runnable
{
    final ArtistDialogCallback parent;

    public final void run()
    {
        String artistId = parent.cursor.getString(parent.cursor.getColumnIndex("_id"));
        long[] songIds = MusicUtilities.getSongsIdsFromArtistid(parent.listener.fragment.getActivity(), artistId);
        MusicUtilities.add_to_plylst(parent.listener.fragment.getActivity(), songIds);
    }

    ArtistPlaylistRunnable(ArtistDialogCallback parent)
    {
        this.parent = parent;
    }
}
