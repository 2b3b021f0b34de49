/*
 * Posted for the second album menu item. It finds the album's songs by the album name on the
 * callback's cursor row and adds them to the current queue with the Service_mediaplay.NEXT
 * constant.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final
class AlbumQueueRunnable implements Runnable {
    final AlbumDialogCallback parent;

    public final void run() {
        String album = parent.cursor.getString(parent.cursor.getColumnIndex("album"));
        MusicUtilities.addToCurrentQueue(parent.listener.fragment.getActivity(), MusicUtilities.getSongsIdsFromAlbum_name(parent.listener.fragment.getActivity(), album), Service_mediaplay.NEXT);
        return;
    }

    AlbumQueueRunnable(AlbumDialogCallback parent)
    {
        this.parent = parent;
    }
}
