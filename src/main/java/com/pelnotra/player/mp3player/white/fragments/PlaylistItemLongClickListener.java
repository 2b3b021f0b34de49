/*
 * Opens an action menu for a long-pressed playlist, titled with its name. The chosen index goes to
 * a PlaylistMenuCallback together with the position and name captured at this moment.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

final class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final Fragment_playlist playlistFragment;

  PlaylistItemLongClickListener(Fragment_playlist playlistFragment) {
    this.playlistFragment = playlistFragment;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
    final String name = playlistFragment.playlists.get(position).getName();
    // The order of these six labels is the contract with PlaylistMenuCallback, which switches on
    // the index 0 to 5; reordering one side without the other runs the wrong action.
    new MaterialDialog.Builder(playlistFragment.getActivity()).
        title(name).
        negativeText(android.R.string.cancel).
        items(new String[] { 
            playlistFragment.getActivity().getResources().getString(R.string.play),
            playlistFragment.getActivity().getResources().getString(R.string.play_next),
            playlistFragment.getActivity().getResources().getString(R.string.ad_to_queue), 
            playlistFragment.getActivity().getResources().getString(R.string.rename), 
            playlistFragment.getActivity().getResources().getString(R.string.edit), 
            playlistFragment.getActivity().getResources().getString(R.string.delete) }).
        itemsCallback(new PlaylistMenuCallback(this, position, name)).show();
    // Returning true consumes the long press, so an ordinary click is not also delivered.
    return true;
  }
}
