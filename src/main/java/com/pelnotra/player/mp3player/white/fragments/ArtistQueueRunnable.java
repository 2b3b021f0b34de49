package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;

/**
 * Adds the artist's songs to the current queue with 2 as the last argument. Menu index 1 reaches
 * this.
 */
final
class ArtistQueueRunnable
        implements Runnable
{
    final ArtistDialogCallback parent;

    public final void run()
    {
        String str = parent.paramCursor.getString(parent.paramCursor.getColumnIndex("_id"));
        MusicUtilities.addToCurrentQueue(parent.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromArtistid(parent.listener.fragment.getActivity(), str), 2);
    }

    ArtistQueueRunnable(ArtistDialogCallback paramAnonymousArtistDialogCallback)
    {
        parent = paramAnonymousArtistDialogCallback;
    }
}
