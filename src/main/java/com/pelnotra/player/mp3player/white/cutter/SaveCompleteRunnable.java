/*
 * Takes the save thread's frame range and title and the written file, builds a media store row
 * from them and inserts it into the table for the file's path. It then passes the new row's uri
 * back as the editor's result and shows the saved path in a toast.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.audioformats.AudioAnalizer;

import java.io.File;

/**
 * Runs on the editor's handler after a save: adds the new file to the media store as music and
 * tells the user where it is.
 */
final class SaveCompleteRunnable implements Runnable {
    final SaveAudioThread thread;
    final File outFile;

    SaveCompleteRunnable(SaveAudioThread thread, File outFile) {
        this.thread = thread;
        this.outFile = outFile;
    }

    public final void run() {
        AudioEditor editor = thread.editor;
        // The four IS_ flags below each compare kind with one constant, so this value alone
        // decides them.
        int kind = FileSaveDialog.KIND_MUSIC;
        AudioAnalizer sf = editor.soundFile;
        // Frames times samples per frame gives samples, and times 1000 over the sample rate gives
        // milliseconds, worked in long after the cast; for example 100 frames of 1152 samples at
        // 44100 Hz give 115200000 / 44100 = 2612 ms.
        long duration = (long) (thread.endOffset - thread.startOffset) * sf.getSamplesPerFrame()
                * 1000 / sf.getSampleRate();

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, thread.title.toString());
        values.put(MediaStore.MediaColumns.SIZE, outFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, editor.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, kind == FileSaveDialog.KIND_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, kind == FileSaveDialog.KIND_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, kind == FileSaveDialog.KIND_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, kind == FileSaveDialog.KIND_MUSIC);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
        Uri newUri = editor.getContentResolver().insert(uri, values);
        // The editor's caller receives RESULT_OK with the uri of the inserted row.
        editor.setResult(Activity.RESULT_OK, new Intent().setData(newUri));

        Toast.makeText(editor, editor.getString(R.string.cutter_saved, outFile.getAbsolutePath()),
                Toast.LENGTH_LONG).show();
    }
}
