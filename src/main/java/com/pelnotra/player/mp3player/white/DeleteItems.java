package com.pelnotra.player.mp3player.white;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.widget.TextView;

import com.pelnotra.player.mp3player.lavas.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Asks before deleting songs, shown as a dialog. The extras are "description" (the question) and
 * "items" (the audio ids). Confirm removes each song from the queue, the media store and the disk,
 * then closes; cancel only closes.
 */
public class DeleteItems extends Activity {

    String description;
    long[] items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_items);
        setTitle(R.string.delete);

        Bundle extras = getIntent().getExtras();
        description = extras.getString("description");
        items = extras.getLongArray("items");

        ((TextView) findViewById(R.id.txt_description)).setText(description);
        findViewById(R.id.btn_delete).setOnClickListener(new DeleteConfirmClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new DeleteCancelClickListener(this));
    }

    /**
     * Deletes the songs in items: queue entries, media-store rows, then files.
     */
    void deleteItems() {
        ContentResolver resolver = getContentResolver();
        // One ? a song, so the ids travel as arguments.
        StringBuilder where = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
        String[] args = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            where.append(i > 0 ? ",?" : "?");
            args[i] = String.valueOf(items[i]);
        }
        where.append(")");

        // The paths are read out before the rows go (a cursor fills itself lazily), since the
        // rows are their only record.
        ArrayList<File> files = new ArrayList<File>();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media.DATA }, where.toString(), args, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                files.add(new File(cursor.getString(0)));
            }
            cursor.close();
        }

        // Off the queue first, so the service does not go on to a file that is gone.
        if (MusicUtilities.sService != null) {
            for (long id : items) {
                try {
                    MusicUtilities.sService.removeTrack(id);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where.toString(), args);

        for (File file : files) {
            file.delete();
        }
        // Closes once this click has returned.
        new Handler().post(new FinishActivityRunnable(this));
    }
}
