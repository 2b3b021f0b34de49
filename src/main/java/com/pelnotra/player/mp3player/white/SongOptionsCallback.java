/*
 * Handles a choice from the song options dialog for the track the service is playing, switching on
 * the item's index. Index 0 opens the audio editor for an existing MP3 and 1 adds the track to a
 * playlist. Index 2 only collapses the panel, 3 opens a tag editor dialog and 4 picks replacement
 * artwork. Index 5 shares the file, 6 sets it as ringtone, 7 asks to delete it and 8 opens the
 * equalizer. These positions must match the order of the items array given to
 * SongOptionsClickListener, and any other index does nothing.
 */
package com.pelnotra.player.mp3player.white;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ListCallback;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.cutter.AudioEditor;
import com.pelnotra.player.mp3player.white.utils.common;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.File;

final class SongOptionsCallback implements ListCallback {

    /**
     * Each action reaches the service, the sliding panel and the context through this listener's
     * activity.
     */
    final SongOptionsClickListener parent;

    SongOptionsCallback(final SongOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSelection(final MaterialDialog dialog, final View itemView, final int which,
            final CharSequence text) {
        switch (which) {
        case 0:
            try {
                // Case 0 calls the service without a null check. A null service throws here, the
                // catch below logs it, and nothing opens.
                String path = common.getExactPath(this.parent.activity, this.parent.activity.service
                        .getPath());
                System.out.println("path is " + path);
                // Only MP3 paths go on to the editor. Any other format shows the not-supported
                // toast and leaves the switch.
                if (!common.isMp3(path)) {
                    Toast.makeText(this.parent.activity,
                            this.parent.activity.getResources().getString(R.string.filenotsupport),
                            Toast.LENGTH_LONG).show();
                    break;
                }

                final File file = new File(path);

                // A path that no longer exists on disk shows the not-found toast instead.
                if (!file.exists()) {
                    Toast.makeText(this.parent.activity,
                            this.parent.activity.getResources().getString(R.string.filenotfound),
                            Toast.LENGTH_LONG).show();
                    break;
                }

                // The editor receives the resolved path under the "url" key.
                final Bundle args = new Bundle();
                args.putString("url", path);

                // Playback is paused only if it is running, before the editor starts.
                if (this.parent.activity.service.isPlaying()) {
                    this.parent.activity.service.pause();
                }

                this.parent.activity.startActivity(new Intent(this.parent.activity, AudioEditor.class)
                        .putExtras(args));
            } catch (final Exception e) {
                e.printStackTrace();
            }
            break;

        case 1:
            if (this.parent.activity.service != null) {
                try {
                    final long[] songIds = { this.parent.activity.service.getAudioId() };
                    // Posting to a Handler defers the playlist add until after this selection
                    // callback has returned.
                    new Handler().post(new AddToPlaylistRunnable(this, songIds));
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            // The panel collapses even if reading the audio id failed.
            if (this.parent.activity.slidingPanel != null
                    && this.parent.activity.slidingPanel.getPanelState() == PanelState.EXPANDED) {
                this.parent.activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
            }
            break;

        case 2:
            // Case 2 only collapses the panel when it is expanded.
            if (this.parent.activity.slidingPanel != null) {
                if (this.parent.activity.slidingPanel != null
                        && this.parent.activity.slidingPanel.getPanelState() == PanelState.EXPANDED) {
                    this.parent.activity.slidingPanel.setPanelState(PanelState.COLLAPSED);
                }
            }
            break;

        case 3:
            if (this.parent.activity.service != null) {
                try {
                    // The dialog is built before it is shown, so its custom view exists and the
                    // fields can be filled from the service first. TagEditCallback reads them back
                    // on save.
                    final MaterialDialog tagDialog = new MaterialDialog.Builder(this.parent.activity)
                            .title(R.string.editag)
                            .customView(R.layout.activity_tagedit, true)
                            .positiveText(R.string.save)
                            .negativeText(android.R.string.cancel)
                            .callback(new TagEditCallback(this)).build();

                    final EditText albumname = tagDialog.getCustomView().findViewById(R.id.edt_album);
                    final EditText artistname = tagDialog.getCustomView()
                            .findViewById(R.id.edt_artist);
                    final EditText trackname = tagDialog.getCustomView()
                            .findViewById(R.id.edt_title);
                    final EditText tracknumber = tagDialog.getCustomView()
                            .findViewById(R.id.edt_track);
                    final EditText year = tagDialog.getCustomView().findViewById(R.id.edt_year);

                    albumname.setText(this.parent.activity.service.getAlbumName());
                    artistname.setText(this.parent.activity.service.getArtistName());
                    trackname.setText(this.parent.activity.service.getTrackName());
                    tracknumber.setText(String.valueOf(this.parent.activity.service.getTrack()));
                    year.setText(String.valueOf(this.parent.activity.service.getYear()));

                    tagDialog.show();

                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        case 4:
            if (this.parent.activity.service != null) {
                try {
                    // ArtChangeTask later reads artPath and artAlbumId from the activity, so they
                    // are set before the picker starts. If the lookup throws, the previous values
                    // stay and the picker still opens.
                    this.parent.activity.artPath = common.getExactPath(this.parent.activity, this.parent.activity.service
                            .getPath());
                    this.parent.activity.artAlbumId = this.parent.activity.service.getAlbumId();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                final Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");

                // The picked image comes back to the activity under pickRequestCode.
                this.parent.activity.startActivityForResult(intent, Activity_main.pickRequestCode);
            }
            break;

        case 5:
            // Case 5 has no service check. If the lookup throws, path stays null and nothing is
            // shared.
            String path = null;
            try {
                path = common.getExactPath(this.parent.activity, this.parent.activity.service.getPath());
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // An empty path is treated the same as null and skips sharing.
            if (path != null && path.length() > 0) {
                final File file = new File(path);

                if (!file.exists()) {
                    Toast.makeText(this.parent.activity,
                            this.parent.activity.getResources().getString(R.string.filenotfound),
                            Toast.LENGTH_LONG).show();
                    break;
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("audio/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                this.parent.activity.startActivity(Intent.createChooser(shareIntent,
                        this.parent.activity.getResources().getString(R.string.send_via)));
            }
            break;

        case 6:
            if (this.parent.activity.service != null) {
                try {
                    // The ringtone is set from the current audio id, with the track name passed
                    // along.
                    MusicUtilities.setRingtone(this.parent.activity, this.parent.activity.service
                            .getAudioId(), this.parent.activity.service.getTrackName());
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        case 7:
            if (this.parent.activity.service != null) {
                try {
                    // The delete is handed to DeleteItems as a one-element id array, with a
                    // description built from the perma_dlt text and the track name.
                    final long id = this.parent.activity.service.getAudioId();
                    final long[] songIds = new long[1];
                    songIds[0] = id;
                    final Bundle bundle = new Bundle();
                    bundle.putString("description", this.parent.activity.getResources().getString(R.string.perma_dlt)
                            + " " + this.parent.activity.service.getTrackName());
                    bundle.putLongArray("items", songIds);
                    final Intent intent = new Intent();
                    intent.setClass(this.parent.activity, DeleteItems.class);
                    intent.putExtras(bundle);
                    // A negative request code means Android returns no result to this activity.
                    this.parent.activity.startActivityForResult(intent, -1);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
            break;

        case 8:
            // The equalizer opens with no service check.
            this.parent.activity.startActivity(new Intent(this.parent.activity, Activity_Equalizer.class));
            break;
        }
    }

}
