/*
 * Plays every song of the artist on the dialog callback's cursor row from the first track. The
 * songs are found by the row's _id column, and start index 0 is passed to playAll.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

final
class ArtistPlayRunnable
        implements Runnable
{
    final ArtistDialogCallback parent;

    public final void run()
    {
        String artistId = parent.cursor.getString(parent.cursor.getColumnIndex("_id"));
        MusicUtilities.playAll(parent.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromArtistid(parent.listener.fragment.getActivity(), artistId), 0);
    }

    ArtistPlayRunnable(ArtistDialogCallback parent)
    {
        this.parent = parent;
    }
}
