/*
 * Click handler that starts ActivityTrack with the ACTION_EDIT action and the string "nowplaying"
 * under the "playlist" extra. It is started with startActivity, so no result comes back.
 */
package com.pelnotra.player.mp3player.white;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class EditNowPlayingClickListener implements OnClickListener {

    final Activity_main activity;

    EditNowPlayingClickListener(final Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, ActivityTrack.class)
                .setAction(Intent.ACTION_EDIT).putExtra("playlist", "nowplaying"));
    }

}
