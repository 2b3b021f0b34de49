/*
 * Applies the selected saved clip as a system default sound for each slot checked in the
 * multi-choice dialog: index 0 is ringtone, 1 is alarm and 2 is notification. For every checked
 * slot it builds a MediaStore audio row for the file with that slot's flag set and inserts it. It
 * then passes the returned URI to RingtoneManager as the actual default for that type. One toast
 * at the end reports done or failed for the whole batch.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

import java.io.File;

final class RingtoneChoiceCallback implements MaterialDialog.ListCallbackMultiChoice {
		/**
		 * This supplies the activity and the list position through which the clip's path is read
		 * when the choice is confirmed.
		 */
		final FileOptionsCallback fileOptions;
    RingtoneChoiceCallback(FileOptionsCallback fileOptions) {
        this.fileOptions = fileOptions;
    }

    @Override
     public final boolean onSelection(MaterialDialog dialog, Integer[] which,CharSequence[] text)
    {

        // The path is read at confirm time from the activity's current list at the stored
        // position.
        File selectMp3 = new File(fileOptions.options.activity.fileList.get(
        		fileOptions.position).toString());
        // If the file no longer exists, nothing is written and no toast appears, yet the method
        // still returns true.
        if (selectMp3.exists()) 
        {
            // Each checked entry is handled on its own and inserts its own MediaStore row for this
            // path. Only the first pass deletes the rows already there, so the later ones keep the
            // rows just set as defaults.
            boolean failed = false;
            // The array which holds the checked indices; i is the position in that array, not the
            // slot. The first-pass delete therefore follows whichever slot comes first: checking
            // alarm and notification gives which = [1, 2], and the delete runs during the alarm
            // pass.
            for (int i = 0; i < which.length; i++) 
            {
                // In the ringtone slot only IS_RINGTONE is true, so the row is listed as a
                // ringtone and not as music.
                if (which[i] == 0) 
                {
            		ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, selectMp3.getAbsolutePath());
                    // Every inserted row gets the fixed title "ring" and the app name as artist,
                    // whatever the file is called.
                    values.put(MediaStore.MediaColumns.TITLE, "ring");
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    values.put(MediaStore.MediaColumns.SIZE, selectMp3.length());
                    values.put(MediaStore.Audio.Media.ARTIST, fileOptions.options.activity.getString(R.string.app_name));
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    // The content URI depends on the path, picking the internal or external audio
                    // table according to where the file lives.
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(selectMp3.getAbsolutePath());
                    // On the first pass any existing row with the same DATA path is removed, so
                    // the insert below does not duplicate it.
                    if (i == 0)
                        fileOptions.options.activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA
                        		+ "=?", new String[] { selectMp3.getAbsolutePath() });
                    // The URI of the row inserted here is the one made default below, so each slot
                    // points at its own row.
                    Uri newUri = fileOptions.options.activity.getContentResolver().insert(uri,values);

                    try 
                    {
                        // Any Throwable is caught, and a refused settings write ends with the
                        // failed toast.
                        RingtoneManager.setActualDefaultRingtoneUri(fileOptions.options.activity,RingtoneManager.TYPE_RINGTONE, newUri);
                    } 
                    catch (Throwable t) 
                    {
                        // A failure is only recorded; the loop goes on with the remaining slots.
                        failed = true;
                    }
                } 
                else if(which[i] == 1)
                
                {
                    // The alarm slot builds the same row as the ringtone case, except that only
                    // IS_ALARM is true.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, selectMp3.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, "ring");
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    values.put(MediaStore.MediaColumns.SIZE, selectMp3.length());
                    values.put(MediaStore.Audio.Media.ARTIST, fileOptions.options.activity.getString(R.string.app_name));
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(selectMp3.getAbsolutePath());
                    if (i == 0)
                        fileOptions.options.activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA
                        		+ "=?", new String[] { selectMp3.getAbsolutePath() });
                    Uri newUri = fileOptions.options.activity.getContentResolver().insert(uri,values);
                    try 
                    {
                        // As with the ringtone, a failure here ends with the failed toast.
                        RingtoneManager.setActualDefaultRingtoneUri(fileOptions.options.activity,RingtoneManager.TYPE_ALARM, newUri);
                    } 
                    catch (Throwable t) 
                    {
                        failed = true;
                    }
                }
                else if(which[i] == 2)
                {
                    // The notification slot builds the same row again, with only IS_NOTIFICATION
                    // true.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, selectMp3.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, "ring");
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    values.put(MediaStore.MediaColumns.SIZE, selectMp3.length());
                    values.put(MediaStore.Audio.Media.ARTIST, fileOptions.options.activity.getString(R.string.app_name));
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(selectMp3.getAbsolutePath());
                    if (i == 0)
                        fileOptions.options.activity.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA
                        		+ "=?", new String[] { selectMp3.getAbsolutePath() });
                    Uri newUri = fileOptions.options.activity.getContentResolver().insert(uri,values);
                    try 
                    {
                        // As with the ringtone, a failure here ends with the failed toast.
                        RingtoneManager.setActualDefaultRingtoneUri(fileOptions.options.activity,RingtoneManager.TYPE_NOTIFICATION,newUri);
                    } 
                    catch (Throwable t) 
                    {
                        failed = true;
                    }
                }
            }
            // One failed slot makes the single toast read failed even when the others were set; an
            // empty selection skips the loop and shows done.
            Toast.makeText(fileOptions.options.activity,fileOptions.options.activity.getResources().getString(failed ? R.string.failed : R.string.done) ,Toast.LENGTH_LONG).show();
        }
        return true;
    }
}
