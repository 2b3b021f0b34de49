/*
 * Confirm handler that makes a media store track the ringtone. It flags the row as ringtone and
 * alarm, then reads the row back; when exactly one row matches, it sets the system ringtone
 * setting to the track's content URI and shows a toast naming the track.
 */
package com.pelnotra.player.mp3player.white;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

final class SetRingtoneCallback extends MaterialDialog.ButtonCallback {

    final Context context;
    final Long ringtoneId;

    SetRingtoneCallback(Context context, Long ringtoneId) {
        this.context = context;
        this.ringtoneId = ringtoneId;

    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        ContentResolver resolver = context.getContentResolver();
        // Set the flag in the database to mark this as a ringtone
        Uri ringUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ringtoneId);
        try {
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, "1");
            values.put(MediaStore.Audio.Media.IS_ALARM, "1");
            resolver.update(ringUri, values, null, null);
        } catch (UnsupportedOperationException ex) {
            // A provider that rejects the update ends the action silently, before the settings are
            // touched.
            return;
        }

        String[] cols = new String[] { MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE };

        // The id is concatenated into the selection, so id 42 gives _id=42 with no selection
        // arguments.
        String where = MediaStore.Audio.Media._ID + "=" + ringtoneId;

        Cursor cursor = MusicUtilities.query(context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, where,
                null, null);
        try {
            // Zero or several matches skip both the settings write and the toast.
            if (cursor != null && cursor.getCount() == 1) {
                // Set the system setting to make this the current ringtone
                cursor.moveToFirst();
                Settings.System.putString(resolver, Settings.System.RINGTONE,
                        ringUri.toString());
                // Index 2 is TITLE in cols, so the toast names the track title.
                String message = context.getString(R.string.ring_chnged,
                        cursor.getString(2));
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onNegative(MaterialDialog dialog) {

    }

}
