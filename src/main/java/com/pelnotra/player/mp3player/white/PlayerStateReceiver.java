/*
 * Broadcast receiver that keeps the player fragment and the now-playing display in step with
 * playback events. When the fragment exists, the two cast actions only update its cast info and
 * return early. Any other action refreshes the queue position, the track info, the pause button
 * and the action bar title. updateNowPlaying runs for every non-null intent except one that
 * returned early on a cast action.
 */
package com.pelnotra.player.mp3player.white;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.fragments.Fragment_player;

final class PlayerStateReceiver extends BroadcastReceiver {

    final Activity_main activity;

    PlayerStateReceiver(final Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            final android.support.v4.app.Fragment playerFrag = this.activity.getSupportFragmentManager().
                    findFragmentById(R.id.player_holder);
            try {
                // With no player fragment attached, as after the panel collapses, only
                // updateNowPlaying runs, even for cast actions.
                if (playerFrag != null) {
                    // The connected action passes false to updateCastInfo and the not-connected
                    // action passes true. Both return, so updateNowPlaying is skipped.
                    if("com.android.music.castupdateconnected".equals(intent.getAction()))
                    {
                        ((Fragment_player) playerFrag).updateCastInfo(false);
                        return;
                    }
                    else if("com.android.music.castupdatenotconnected".equals(intent.getAction()))
                    {
                        ((Fragment_player) playerFrag).updateCastInfo(true);
                        return;
                    }
                    else
                    {
                        ((Fragment_player) playerFrag).refreshQueuePos();
                        ((Fragment_player) playerFrag).updateTrackInfo();
                        ((Fragment_player) playerFrag).setPauseButtonImage();
                        this.activity.getSupportActionBar().setTitle(this.activity.service.getTrackName());
                    }
                }
            } catch (final Exception e) {
                // A failure here, such as a null service or a fragment that is not a
                // Fragment_player, is logged, and updateNowPlaying still runs.
                e.printStackTrace();
            }
            MusicUtilities.updateNowPlaying(this.activity);
        }
    }

}
