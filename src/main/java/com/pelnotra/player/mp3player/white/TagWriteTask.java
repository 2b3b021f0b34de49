package com.pelnotra.player.mp3player.white;

import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.extras.MusicMetaData;
import com.pelnotra.player.mp3player.white.utils.common;

/**
 * Writes tags to the file off the main thread behind a blocking wait dialog.
 */
final class TagWriteTask extends AsyncTask {

    final TagEditCallback owner;

    final MusicMetaData metaData;

    MaterialDialog dialog;

    TagWriteTask(final TagEditCallback owner, final MusicMetaData metaData) {
        this.owner = owner;
        this.metaData = metaData;
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        try {
            // Tag library errors are only logged, so onPostExecute runs whether or not the file
            // changed.
            common.updateMusicMetadata(this.owner.parent.parent.activity, metaData);

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(final Object o) {

        if (this.dialog != null)
            this.dialog.dismiss();

        try {
            // The service reloads the track details so the player and now-playing bar show the new
            // tags.
            this.owner.parent.parent.activity.service.refreshSongDetail();
            MusicUtilities.updateNowPlaying(this.owner.parent.parent.activity);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        super.onPostExecute(o);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        // The dialog is not cancelable, so the user cannot dismiss it before the write finishes.
        this.dialog = new MaterialDialog.Builder(this.owner.parent.parent.activity)
                .title(R.string.please_wait).cancelable(false).build();

        this.dialog.show();
    }

}
