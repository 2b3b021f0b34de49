/*
 * Maps the file-list dialog's index to an action on the file for the long-pressed row. Indices 0
 * to 4 post play, queue and playlist tasks that look the file up when they run. Indices 5 to 9 act
 * at once: they open the MP3 editor, send the song, set a ringtone, show details or request
 * deletion.
 */
package com.pelnotra.player.mp3player.white.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.DeleteItems;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.cutter.AudioEditor;
import com.pelnotra.player.mp3player.white.utils.common;

import java.io.File;

final class SongMenuCallback implements MaterialDialog.ListCallback {
    /**
     * List row from the long press; each action maps it into owner.fragment.files, subtracting one
     * when hasParent is set.
     */
    final int position;
    /**
     * Its fragment supplies files, hasParent, resources and the activity.
     */
    final DirItemLongClickListener owner;

    SongMenuCallback(DirItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        // Only indices 0 to 4 defer their work through the looper; the rest run inside this
        // callback.
        switch (which) {
            case 0:
                new Handler().post(new PlayAllUnderDirTask(this));
                return;
            case 1:
                // Item 1 inserts with NEXT, item 2 with LAST, and item 3 appends everything under
                // the selected entry.
                new Handler().post(new EnqueueSongTask(this));
                return;
            case 2:
                new Handler().post(new EnqueueSongNextTask(this));
                return;
            case 3:
                new Handler().post(new EnqueueAllUnderDirTask(this));
                return;
            case 4:
                new Handler().post(new AddSongToPlaylistTask(this));
                return;
            case 5:
                try {
                    // With hasParent set, row 0 is the parent entry, so row 3 maps to
                    // files[2].
                    String abspath = this.owner.fragment.files[this.owner.fragment.hasParent ? this.position - 1 : this.position].getAbsolutePath();
                    // Checks run in order: null path, not an MP3 per common.isMp3, then a missing
                    // file, each with its own toast; only an existing MP3 opens AudioEditor, with
                    // its path under 'url'.
                    if (abspath == null) {
                        Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getResources().getString(R.string.failed), Toast.LENGTH_LONG).show();
                        return;
                    } else if (!common.isMp3(abspath)) {
                        Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getResources().getString(R.string.filenotsupport), Toast.LENGTH_LONG).show();
                        return;
                    } else if (new File(abspath).exists()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", abspath);
                        if (MusicUtilities.isPlaying()) {
                            MusicUtilities.pause();
                        }
                        this.owner.fragment.startActivity(new Intent(this.owner.fragment.getActivity(), AudioEditor.class).putExtras(bundle));
                        return;
                    } else {
                        Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getResources().getString(R.string.filenotfound), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    // Any exception, such as an index outside files, is printed and the action
                    // dropped.
                    e.printStackTrace();
                    return;
                }
            case 6:
                // Sends the media item whose id is looked up from the file's absolute path.
                MusicUtilities.sendSongbyId(this.owner.fragment.getActivity(), MusicUtilities.getMediaItemIdFromAbspath(this.owner.fragment.getActivity(), this.owner.fragment.files[this.owner.fragment.hasParent ? this.position - 1 : this.position].getAbsolutePath()));
                return;
            case 7:
                // Passes the looked-up media id along with the file's name.
                MusicUtilities.setRingtone(this.owner.fragment.getActivity(), MusicUtilities.getMediaItemIdFromAbspath(this.owner.fragment.getActivity(), this.owner.fragment.files[this.owner.fragment.hasParent ? this.position - 1 : this.position].getAbsolutePath()), this.owner.fragment.files[this.owner.fragment.hasParent ? this.position - 1 : this.position].getName());
                return;
            case 8:
                // A null details cursor, or one with no first row, shows nothing.
                Cursor details = MusicUtilities.getSongDetailsFromAbspath(this.owner.fragment.getActivity(), this.owner.fragment.files[this.owner.fragment.hasParent ? this.position - 1 : this.position].getAbsolutePath());
                if (details != null) {
                    if (details.moveToFirst()) {
                        // One TextView per column of the first row, in column order, with values
                        // only; a cursor with 5 columns gives 5 stacked lines.
                        int length = details.getColumnNames().length;
                        LinearLayout linearLayout = new LinearLayout(this.owner.fragment.getActivity());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        for (int column = 0; column < length; column++) {
                            TextView textView = new TextView(this.owner.fragment.getActivity());
                            textView.setPadding(8, 8, 8, 8);
                            textView.setText(details.getString(column));
                            linearLayout.addView(textView);
                        }
                        new MaterialDialog.Builder(this.owner.fragment.getActivity()).title(this.owner.fragment.files[this.owner.fragment.hasParent ? this.position - 1 : this.position].getName()).customView(linearLayout , true).positiveText(android.R.string.ok).build().show();
                    }
                    // The cursor is closed whether or not it had a row.
                    details.close();
                    return;
                }
                return;
            case 9:
                Bundle bundle = new Bundle();
                // DeleteItems gets a 'description' of perma_dlt plus the file name, and an 'items'
                // array holding the single looked-up media id.
                bundle.putString("description", this.owner.fragment.getResources().getString(R.string.perma_dlt) + " " + this.owner.fragment.files[this.owner.fragment.hasParent ? this.position - 1 : this.position].getName());
                bundle.putLongArray("items", new long[]{MusicUtilities.getMediaItemIdFromAbspath(this.owner.fragment.getActivity(), this.owner.fragment.files[this.owner.fragment.hasParent?this.position-1:this.position].getAbsolutePath())});
                Intent intent = new Intent();
                intent.setClass(this.owner.fragment.getActivity(), DeleteItems.class);
                intent.putExtras(bundle);
                // A negative request code means no result is delivered back.
                this.owner.fragment.startActivityForResult(intent, -1);
                return;
            // Any other index is ignored.
            default:
                return;
        }
    }
}
