/*
 * Opens a long-press menu for a folder-browser row. Folders get the five-item menu handled by
 * DirDialogCallback, and files get a ten-item song menu handled by SongMenuCallback. Both
 * callbacks receive the raw list position and map it to fragment.files themselves, shifting by one
 * when hasParent is set.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

final
class DirItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final Fragment_dirs fragment;

    DirItemLongClickListener(Fragment_dirs fragment)
    {
        this.fragment = fragment;
    }

    public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The up row never opens a menu. Returning false leaves the long press unconsumed.
        if (fragment.hasParent && position == 0)
            return false;

        // With no listing there is no file to map the position to, so the press is left
        // unconsumed.
        if (fragment.files == null)
                return false;
            // With hasParent set, the position is shifted by one to skip the up row, so position 2
            // reads files[1].
            if (fragment.files[(fragment.hasParent ? position - 1 : position)].isDirectory())
            {

                // The item order fixes DirDialogCallback's indexes, with delete at 4.
                new MaterialDialog.Builder(fragment.getActivity()).title(fragment.files[(fragment.hasParent ? position - 1 : position)].getName())
                        .negativeText(android.R.string.cancel)
                        .items(new String[]{fragment.getActivity().getResources().getString(R.string.play),  fragment.getActivity().getResources().getString(R.string.play_next),  fragment.getActivity().getResources().getString(R.string.ad_to_queue), fragment.getActivity().getResources().getString(R.string.ad_to_playlist),  fragment.getActivity().getResources().getString(R.string.delete)})
                        .itemsCallback(new DirDialogCallback(this, position))
                        .show();

            } else {
                //set song Options
                new MaterialDialog.Builder(fragment.getActivity()).title(fragment.files[(fragment.hasParent ?   position - 1 : position)].getName())
                        .negativeText(android.R.string.cancel)
                        .items(new String[]{fragment.getResources().getString(R.string.play), fragment.getResources().getString(R.string.play_next), fragment.getResources().getString(R.string.ad_to_queue), fragment.getResources().getString(R.string.ad_to_qu_al), fragment.getResources().getString(R.string.ad_to_playlist), fragment.getResources().getString(R.string.cut), fragment.getResources().getString(R.string.send), fragment.getResources().getString(R.string.set_ringtone), fragment.getResources().getString(R.string.details), fragment.getResources().getString(R.string.delete)})
                        .itemsCallback(new SongMenuCallback(this,position))
                        .show();

                // The file menu lists ten items from play to delete, and their order gives
                // SongMenuCallback its indexes. The press is consumed in both branches.
                return true;

            }
        return true;
    }
}
