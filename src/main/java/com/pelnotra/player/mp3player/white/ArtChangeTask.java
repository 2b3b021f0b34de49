/*
 * Background task that writes a picked image file into the current track as artwork, with a
 * progress dialog shown while it runs. Afterwards it refreshes the now-playing display and the
 * activity's artwork, then checks whether art now exists for the album. AsyncTask runs
 * onPreExecute before onPostExecute, so the dialog that onPostExecute cancels has already been
 * built.
 */
package com.pelnotra.player.mp3player.white;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.extras.ArtworkUtils;
import com.pelnotra.player.mp3player.white.extras.MusicMetaData;
import com.pelnotra.player.mp3player.white.utils.common;

import java.io.File;

/**
 * Writes the picked artwork for the track at artPath and album artAlbumId. Both are set on the
 * activity before the image picker opens.
 */
final class ArtChangeTask extends AsyncTask<Object, Object, Object> {

    final Activity_main activity;
    final File file;
    ProgressDialog progressDialog;

    ArtChangeTask(final Activity_main activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // With a null file the write is skipped, but true is still returned, so onPostExecute runs
        // its refresh and art check anyway.
        if (this.file != null) {
            // Only the image file, track path and album id are filled in; the text fields are null
            // and the two numbers are zero.
            final MusicMetaData data = new MusicMetaData(null, null, null, this.file,
                    this.activity.artPath, this.activity.artAlbumId, 0, 0);
            try {
                common.updateMusicMetadata(this.activity, data);
            } catch (final Exception e) {
                // A failed write is only logged here; the user learns of it through the art check
                // in onPostExecute.
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    protected final void onPostExecute(Object result) {
        this.progressDialog.cancel();
        MusicUtilities.updateNowPlaying(this.activity);
        Activity_main.refreshArtwork(this.activity);
        // Success is judged by whether art for artAlbumId can be found afterwards, not by the
        // result returned from doInBackground.
        if (!ArtworkUtils.isArtAvail(this.activity, this.activity.artAlbumId))
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.artchange_failed),
                    Toast.LENGTH_LONG).show();
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setTitle(this.activity.getResources().getString(R.string.loading));
        this.progressDialog.setMessage(this.activity.getResources().getString(R.string.please_wait));
        this.progressDialog.show();
    }
}
