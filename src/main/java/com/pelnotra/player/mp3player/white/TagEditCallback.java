/*
 * Saves the tag editor dialog when its positive button is pressed. Album, artist and title must
 * all be non-empty. The new values are written to the audio file by a background TagWriteTask, and
 * directly to the MediaStore row whose _data matches the track's resolved path. Cancel does
 * nothing.
 */
package com.pelnotra.player.mp3player.white;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.extras.MusicMetaData;
import com.pelnotra.player.mp3player.white.utils.common;

final class TagEditCallback extends ButtonCallback {

    final SongOptionsCallback parent;

    TagEditCallback(final SongOptionsCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        try {
            final EditText albumname = (EditText) dialog.findViewById(R.id.edt_album);
            final EditText artistname = (EditText) dialog.findViewById(R.id.edt_artist);
            final EditText trackname = (EditText) dialog.findViewById(R.id.edt_title);
            final EditText tracknumber = (EditText) dialog.findViewById(R.id.edt_track);
            final EditText year = (EditText) dialog.findViewById(R.id.edt_year);

            // If any of the three text fields is empty, only the enter-data toast shows and
            // nothing is written.
            if (albumname.getText().length() > 0 && artistname.getText().length() > 0
                    && trackname.getText().length() > 0) {

                final String path = common.getExactPath(this.parent.parent.activity,
                        this.parent.parent.activity.service.getPath());

                // An empty track number becomes 0. The year is used only when it has exactly four
                // characters, so "99" becomes 0. Text that is not a number makes parseInt throw,
                // and the catch at the end skips both writes.
                final MusicMetaData metaData = new MusicMetaData(artistname.getText().toString(), albumname
                        .getText().toString(), trackname.getText().toString(), null, path,
                        this.parent.parent.activity.service.getAlbumId(),
                        Integer.parseInt(tracknumber.getText().toString().length() > 0 ? tracknumber
                                .getText().toString() : "0"), Integer.parseInt(year.getText().toString()
                                .length() == 4 ? year.getText().toString() : "0"));

                // The file write runs asynchronously, so the MediaStore update below can finish
                // before the file has changed.
                final TagWriteTask writeTask = new TagWriteTask(this, metaData);
                writeTask.execute();

                final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                final ContentValues contents = new ContentValues();
                final String TITLE = "title";
                final String ARTIST = "artist";
                final String ALBUM = "album";
                final String YEAR = "year";
                final String CD_NUMBER = "track";

                contents.put(TITLE, trackname.getText().toString().length() > 0 ? trackname.getText()
                        .toString() : " ");
                contents.put(ARTIST, artistname.getText().toString().length() > 0 ? artistname.getText()
                        .toString() : " ");
                contents.put(ALBUM, albumname.getText().toString().length() > 0 ? albumname.getText()
                        .toString() : " ");

                // The track number goes to MediaStore only when it is non-empty; otherwise the
                // existing column value is kept.
                if (tracknumber.getText().toString().length() > 0)
                    contents.put(CD_NUMBER, Integer.parseInt(tracknumber.getText().toString()));

                // MediaStore takes the year at four or more characters. "2010" reaches both
                // MediaStore and the file, while the file write keeps only four-character years.
                if (year.getText().toString().length() > 3)
                    contents.put(YEAR, Integer.parseInt(year.getText().toString()));

                // Rows are matched on the _data column equal to the resolved path; if no row
                // matches, nothing is updated.
                this.parent.parent.activity.getContentResolver().update(uri, contents, "_data=?",
                        new String[] { path });

            } else {
                Toast.makeText(this.parent.parent.activity,
                        this.parent.parent.activity.getString(R.string.enterdata), Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {
            // Any failure, including a null service, is logged without a toast.
            e.printStackTrace();
        }
    }

}
