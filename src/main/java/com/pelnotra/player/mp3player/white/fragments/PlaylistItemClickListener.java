/*
 * Starts playback of a tapped playlist by posting the work to a Handler on the current thread's
 * looper, so it runs after the click returns.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
  final Fragment_playlist playlistFragment;

  PlaylistItemClickListener(Fragment_playlist playlistFragment) {
    this.playlistFragment = playlistFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions outside the list, such as a stale index after a reload, are ignored.
    if (position >= 0 && position < playlistFragment.playlists.size()) {
      new Handler().post(new PlaylistClickPlayRunnable(this, position));
    }
  }
}
