package com.pelnotra.player.mp3player.white;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

/**
 * Plays from the tapped row: in the queue it only moves the queue position, a playlist is played
 * as a whole from that song.
 */
final class TrackEditClickListener implements AdapterView.OnItemClickListener {

    final ActivityTrack activity;

    TrackEditClickListener(ActivityTrack activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.isNowPlaying()) {
            try {
                MusicUtilities.sService.setQueuePosition(position);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            MusicUtilities.playAll(activity, activity.getAudioIds(), position);
        }
    }

}
