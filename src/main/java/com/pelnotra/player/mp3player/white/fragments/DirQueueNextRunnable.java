/*
 * When run, gathers the song ids under the folder that the dialog's row points to and adds them to
 * the current playback queue, passing Service_mediaplay.LAST as the position argument.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

/**
 * Works like DirQueueRunnable but passes 3 as the last argument. Menu index 2 lands here.
 */
final
class DirQueueNextRunnable
        implements Runnable
{
    final DirDialogCallback parent;

    public final void run()
    {
        // The row index maps to the files index by skipping the "..." row when there is a parent:
        // with hasParent true, row 3 reads files[2]; with it false, row 3 reads files[3].
        MusicUtilities.addToCurrentQueue(parent.listener.fragment.getActivity(), MusicUtilities.getAllSongsUnderSelectedDir(parent.listener.fragment.getActivity(), parent.listener.fragment.files[(parent.listener.fragment.hasParent ? parent.position - 1 : parent.position)].getPath()), Service_mediaplay.LAST);
    }

    DirQueueNextRunnable(DirDialogCallback parent)
    {
        this.parent = parent;
    }

}
