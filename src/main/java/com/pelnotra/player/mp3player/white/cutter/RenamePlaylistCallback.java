/*
 * Handles confirmation in the rename dialog for a saved clip. It swaps the file's base name for
 * the trimmed input, keeping the directory and extension, and renames on disk only when no file
 * already exists at the new path. After a successful rename it inserts a MediaStore audio row for
 * the new path and sets the activity result to that row's URI. It then asks the media scanner to
 * scan the file and reloads the list.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

final class RenamePlaylistCallback extends MaterialDialog.ButtonCallback {

	final FileOptionsCallback fileOptions;
    RenamePlaylistCallback(FileOptionsCallback fileOptions) {
        this.fileOptions = fileOptions;
    }

    @Override
    public final void onPositive(final MaterialDialog dialog) {

        EditText userInput = dialog.getCustomView().findViewById(R.id.playlist_name);

        // The untrimmed text is checked here, while the trimmed text forms the new name.
        if (userInput.getText().toString().length() > 0) {
            File currentFile = new File(fileOptions.options.activity.fileList.get(fileOptions.position).toString());
            // FilenameUtils.getBaseName drops the extension, so for "take.mp3" and input " intro "
            // the replace yields "intro.mp3" in the same directory.
            String newPath = new File(currentFile.getParent(), currentFile.getName().replace(FilenameUtils.getBaseName(currentFile.getName()), userInput.getText().toString().trim())).getPath();
            File newFile = new File(newPath);
            // An existing target is never overwritten; that case and a failed rename both show the
            // short failed toast.
            if (!newFile.exists()) {
                if (currentFile.renameTo(new File(newPath))) {

                    Toast.makeText(fileOptions.options.activity, fileOptions.options.activity.getString(R.string.done), Toast.LENGTH_SHORT).show();

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(Uri.fromFile(new File(newPath)));

                    // The size is read after the rename, so the row gets the length of the file at
                    // its new path.
                    long size = new File(newPath).length();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, newPath);
                    values.put(MediaStore.MediaColumns.TITLE, userInput.getText().toString().trim());
                    values.put(MediaStore.MediaColumns.SIZE, size);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                    values.put(MediaStore.Audio.Media.ARTIST, "RingtoneMaker");
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(newPath);
                    Uri newUri = fileOptions.options.activity.getContentResolver().insert(uri, values);
                    fileOptions.options.activity.setResult(Activity.RESULT_OK, new Intent().setData(newUri));

                    fileOptions.options.activity.sendBroadcast(mediaScanIntent);
                    fileOptions.options.activity.refresh();
                    dialog.dismiss();
                    Toast.makeText(fileOptions.options.activity, fileOptions.options.activity.getResources().getString(R.string.name_chngd),	Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(fileOptions.options.activity, R.string.failed, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fileOptions.options.activity, R.string.failed, Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public final void onNegative(final MaterialDialog dialog) {
    }
}
