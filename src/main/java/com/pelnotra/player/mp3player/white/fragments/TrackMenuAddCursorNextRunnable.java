/*
 * Appends every track in the list's cursor to the current queue with the LAST mode;
 * TrackMenuCallback posts it for menu index 3. The ids are read from the cursor when the runnable
 * runs.
 */
package com.pelnotra.player.mp3player.white.fragments;

import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;

final class TrackMenuAddCursorNextRunnable implements Runnable {
  final TrackMenuCallback owner;

  TrackMenuAddCursorNextRunnable(TrackMenuCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    MusicUtilities.addToCurrentQueue(owner.owner.trackFragment.getActivity(),
                                     MusicUtilities.
                                   getSongsIdsFromCursor(owner.owner.trackFragment.getActivity(),
                                                         owner.cursor),
                                       Service_mediaplay.LAST);
  }
}
