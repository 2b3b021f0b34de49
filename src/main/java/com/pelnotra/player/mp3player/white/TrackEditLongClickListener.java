package com.pelnotra.player.mp3player.white;

import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;

import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;

/**
 * Removes the pressed song from the queue or the playlist. Both remove every row of that song,
 * not only the pressed one.
 */
final class TrackEditLongClickListener implements AdapterView.OnItemLongClickListener {

    final ActivityTrack activity;

    TrackEditLongClickListener(ActivityTrack activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final long audioId = activity.getAudioIds()[position];
        if (activity.isNowPlaying()) {
            try {
                MusicUtilities.sService.removeTrack(audioId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            PlaylistUtil.removeFromPlaylist(activity.getContentResolver(), (int) audioId,
                    Long.parseLong(activity.playlist));
        }
        activity.refresh();
        return true;
    }

}
