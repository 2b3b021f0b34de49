/*
 * Appends only the long-pressed track to the current queue with the LAST mode, for menu index 2;
 * any exception is printed and the action is dropped without telling the user.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class TrackMenuAddNextRunnable implements Runnable {
  final TrackMenuCallback owner;

  TrackMenuAddNextRunnable(TrackMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      MusicUtilities.addToCurrentQueue(owner.owner.trackFragment.getActivity(),
                                       new long[] { owner.id },
                                       Service_mediaplay.LAST);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
