/*
 * Posted for the second folder menu item. It adds every song found under the chosen folder's path
 * to the current queue with the Service_mediaplay.NEXT constant, mapping the position with the
 * up-row shift.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final
class DirQueueRunnable
        implements Runnable
{
    final DirDialogCallback parent;

    public final void run()
    {
        MusicUtilities.addToCurrentQueue(parent.listener.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedDir(parent.listener.fragment.getActivity(), parent.listener.fragment.files[(parent.listener.fragment.hasParent ? parent.position - 1 : parent.position)].getPath()), Service_mediaplay.NEXT);
    }

    DirQueueRunnable(DirDialogCallback parent)
    {
        this.parent = parent;
    }

}
