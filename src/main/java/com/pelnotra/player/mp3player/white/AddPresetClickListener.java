/*
 * Opens a dialog that asks for a name under which a new equalizer preset is saved. The dialog's
 * Save and Cancel buttons are handled by AddPresetDialogCallback.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

final class AddPresetClickListener implements View.OnClickListener {
    final Activity_Equalizer equalizer;

    AddPresetClickListener(Activity_Equalizer equalizer) {
        super();
        this.equalizer = equalizer;
    }

    /**
     * Reuses the playlist-naming layout for the name field. The callback reads its playlist_name
     * EditText when Save is pressed.
     */
    @Override
    public final void onClick(View view) {
        (new MaterialDialog.Builder(this.equalizer)).title(this.equalizer.getString(R.string.preset_name)).customView(R.layout.diag_nw_playlist, false).positiveText(this.equalizer.getString(R.string.save)).negativeText(android.R.string.cancel).callback(new AddPresetDialogCallback(this)).build().show();
    }
}
