/*
 * Carries out the action picked from a track's long-press menu. The chosen index matches the ten
 * labels built by TrackItemLongClickListener. Play, queue and playlist actions are posted as
 * runnables that read this object's fields. Cut, send, ringtone, details and delete run at once,
 * using the id and title captured at long press.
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

final class TrackMenuCallback implements MaterialDialog.ListCallback {
  final TrackItemLongClickListener owner;
  /**
   * This is the cursor held by the list adapter; the play-all and queue-list actions read all of
   * its rows when they run.
   */
  final Cursor cursor;
  final int position;
  /**
   * id and name are fixed at long press, so later moves of the shared cursor do not affect
   * single-track actions.
   */
  final long id;
  final String name;

  TrackMenuCallback(TrackItemLongClickListener owner, Cursor cursor, int position, long id, String name) {
    this.owner = owner;
    this.cursor = cursor;
    this.position = position;
    this.id = id;
    this.name = name;
  }

  @Override
  public final void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
    switch (which) {
      //Play All
      case 0:
        new Handler().post(new TrackMenuPlayAllRunnable(this));
        break;
      //Play next
      case 1:
        new Handler().post(new TrackMenuAddToQueueRunnable(this));
        break;
      //Add to queue
      case 2:
        new Handler().post(new TrackMenuAddNextRunnable(this));
        break;
      //Queue this list
      case 3:
        new Handler().post(new TrackMenuAddCursorNextRunnable(this));
        break;
      //Add to Playlist
      case 4:
        new Handler().post(new TrackMenuAddToPlaylistRunnable(this));
        break;
      //Cut
      case 5:
        // Three checks run in order, and each ends the action with its own toast: no path exists
        // for the id, common.isMp3 rejects the file, or the file is missing on disk. A break
        // inside the try leaves the whole switch.
        try {
          final String path = MusicUtilities.getPathById(owner.trackFragment.getActivity(), id);
          if (path == null) {
            Toast.makeText(owner.trackFragment.getActivity(),
                                       owner.trackFragment.getResources().getString(R.string.failed), Toast.LENGTH_LONG).show();
            break;
          }
          if (!common.isMp3(path)) {
            Toast.makeText(owner.trackFragment.getActivity(), 
                                       owner.trackFragment.getResources().getString(R.string.filenotsupport), Toast.LENGTH_LONG).show();
            break;
          }
          File file = new File(path);
          if (!file.exists()) {
            Toast.makeText(owner.trackFragment.getActivity(), 
                                       owner.trackFragment.getResources().getString(R.string.filenotfound), Toast.LENGTH_LONG).show(); 
            break;
          }
          Bundle bundle = new Bundle();
          bundle.putString("url", path);
          // Playback is paused before the editor opens, and the editor receives the file path
          // under the url key.
          if (MusicUtilities.isPlaying())
            MusicUtilities.pause();
          owner.trackFragment.startActivity(new Intent(owner.trackFragment.getActivity(), AudioEditor.class).putExtras(bundle));
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      //Send
      case 6:
        MusicUtilities.sendSongbyId(owner.trackFragment.getActivity(), id);
        break;
      //Set Ringtone
      case 7:
        MusicUtilities.setRingtone(owner.trackFragment.getActivity(), id, name);
        break;
      //Song Details
      case 8:
        Cursor details = MusicUtilities.getSongDetailsFrmId(owner.trackFragment.getActivity(), id);
        if (details != null) {
          if (details.moveToFirst()) {
            // Shows the first row only, one TextView per column in column order, with 8 pixels of
            // padding on each side; column names are not shown.
            int count = details.getColumnNames().length;
            LinearLayout lay = new LinearLayout(owner.trackFragment.getActivity());
            lay.setOrientation(LinearLayout.VERTICAL);
            for (int j = 0; j < count; j++) {
              TextView tx = new TextView(owner.trackFragment.getActivity());
              int pad = 8;
              tx.setPadding(pad, pad, pad, pad);
              tx.setText(details.getString(j));
              lay.addView(tx);
            }
            new MaterialDialog.Builder(owner.trackFragment.getActivity()).
            title(name).
            customView(lay, true).
            positiveText(android.R.string.ok).
            build().show();
          }
          // The cursor is closed whether or not a first row existed.
          details.close();
        }
        break;
      //Delete song 
      case 9:
        // DeleteItems receives the confirmation text under description and the ids to delete under
        // items.
        long[] des_list = new long[] { id };
        Bundle bundle = new Bundle();
        bundle.putString("description",
                    owner.trackFragment.getResources().getString(R.string.perma_dlt) +
                        " " + name);
        bundle.putLongArray("items", des_list);
        Intent intent = new Intent();
        intent.setClass(owner.trackFragment.getActivity(), DeleteItems.class);
        intent.putExtras(bundle);
        // With a negative request code such as -1, Android delivers no result back, so this
        // behaves like a plain startActivity for DeleteItems.
        owner.trackFragment.startActivityForResult(intent, -1);
        break;
    }
  }
}
