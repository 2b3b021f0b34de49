/*
 * Posted for the third artist menu item. It finds the artist's songs by the _id of the callback's
 * cursor row and adds them to the current queue with the Service_mediaplay.LAST constant.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final
class ArtistQueueNextRunnable
        implements Runnable
{
    final ArtistDialogCallback parent;

    @Override
    public final void run()
    {
        String artistId = parent.cursor.getString(parent.cursor.getColumnIndex("_id"));
        MusicUtilities.addToCurrentQueue(parent.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromArtistid(parent.listener.fragment.getActivity(), artistId), Service_mediaplay.LAST);
    }

    ArtistQueueNextRunnable(ArtistDialogCallback parent)
    {
        this.parent = parent;
    }
}
