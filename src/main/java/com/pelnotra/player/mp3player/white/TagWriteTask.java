/*
 * Background writer that applies a MusicMetaData to the audio file through
 * common.updateMusicMetadata, behind a please-wait dialog the user cannot cancel. The result is
 * the metadata on success, and onPostExecute shows the failed toast when it is null. In both cases
 * the service then reloads its song details and the now-playing display is refreshed.
 */
package com.pelnotra.player.mp3player.white;

import android.os.AsyncTask;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.extras.MusicMetaData;
import com.pelnotra.player.mp3player.white.utils.common;

import java.io.IOException;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.CannotWriteException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;

final class TagWriteTask extends AsyncTask {

    /**
     * The activity is reached through three levels: this callback, the options callback, then the
     * click listener.
     */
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
            // A tag library error returns null, and onPostExecute tells the user the file did not
            // change.
            common.updateMusicMetadata(this.owner.parent.parent.activity, metaData);
            return metaData;
        } catch (final CannotWriteException e) {
            e.printStackTrace();
        } catch (final CannotReadException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final TagException e) {
            e.printStackTrace();
        } catch (final ReadOnlyFileException e) {
            e.printStackTrace();
        } catch (final InvalidAudioFrameException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(final Object result) {

        // The dismiss is guarded in case onPreExecute did not build the dialog.
        if (this.dialog != null)
            this.dialog.dismiss();
        if (result == null)
            Toast.makeText(this.owner.parent.parent.activity,
                    this.owner.parent.parent.activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();

        // The refresh runs after both success and failure. A null service is caught and logged.
        try {
            this.owner.parent.parent.activity.service.refreshSongDetail();
            MusicUtilities.updateNowPlaying(this.owner.parent.parent.activity);
        } catch (final Exception e) {
            e.printStackTrace();
        }

        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        // cancelable(false) stops the user from dismissing the dialog by tapping outside it or
        // pressing back while the write runs.
        this.dialog = new MaterialDialog.Builder(this.owner.parent.parent.activity)
                .title(R.string.please_wait).cancelable(false).build();

        this.dialog.show();
    }

}
