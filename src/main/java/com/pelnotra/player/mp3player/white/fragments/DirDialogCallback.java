/*
 * Acts on the item picked from a folder's long-press menu. It keeps only the list position, and
 * each action maps that position to fragment.files when it runs, skipping the up row when
 * hasParent is set, so the fragment must still show the same folder. Delete opens DeleteItems with
 * every song under the folder; the other actions post runnables.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.DeleteItems;
import com.pelnotra.player.mp3player.white.MusicUtilities;

final
class DirDialogCallback implements MaterialDialog.ListCallback
{
    final DirItemLongClickListener listener;
    final int position;

    DirDialogCallback(DirItemLongClickListener listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }

    public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
    {
        // Indexes follow the folder menu in DirItemLongClickListener: 0 play, 1 play next, 2 add
        // to queue, 3 add to playlist, 4 delete.
        switch (which)
        {
        case 0:
            new Handler().post(new DirPlayAllRunnable(this));
            break;
        case 1:
            new Handler().post(new DirQueueRunnable(this));
            break;
        case 4:
                Bundle bundle = new Bundle();
                // With hasParent true the up row sits at position 0, so position 3 maps to
                // files[2]. Without it, position 3 maps to files[3].
                bundle.putString("description",  listener.fragment.getResources().getString(R.string.perma_dlt) + " " + listener.fragment.files[(listener.fragment.hasParent ? position - 1 : position)].getName());
                bundle.putLongArray("items", MusicUtilities.getAllSongsUnderSelectedDir(listener.fragment.getActivity(), listener.fragment.files[(listener.fragment.hasParent ? position - 1 : position)].getPath()));
                Intent intent = new Intent();
                intent.setClass(listener.fragment.getActivity(), DeleteItems.class);
                intent.putExtras(bundle);
                listener.fragment.startActivityForResult(intent, -1);
                break;
        case 2:
            new Handler().post(new DirQueueNextRunnable(this));
            break;
        case 3:
            new Handler().post(new DirPlaylistRunnable(this));
            break;
        default:
            break;
    }
    }

}
