/*
 * Queues the long-pressed track with the NEXT mode; TrackMenuCallback posts it for menu index 1,
 * the play_next entry, using the id captured at long press.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class TrackMenuAddToQueueRunnable implements Runnable {
  final TrackMenuCallback owner;

  TrackMenuAddToQueueRunnable(TrackMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MusicUtilities.addToCurrentQueue(owner.owner.trackFragment.getActivity(),
                                     new long[] { owner.id },
                                     Service_mediaplay.NEXT);
  }
}
