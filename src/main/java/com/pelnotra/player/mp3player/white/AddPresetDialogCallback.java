/*
 * Handles the buttons of the preset-name dialog. On Save it refuses a name already in the
 * equalizer's preset list, and otherwise stores the name and shows the new preset. Cancel runs no
 * code.
 */
package com.pelnotra.player.mp3player.white;

import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;

import java.util.ArrayList;

final class AddPresetDialogCallback extends MaterialDialog.ButtonCallback {
    final AddPresetClickListener parent;

    AddPresetDialogCallback(AddPresetClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        String name = ((EditText)dialog.getCustomView().findViewById(R.id.playlist_name)).getText().toString();
        // The duplicate check runs against the in-memory presetList, not the stored name array. An
        // empty name is accepted unless it is already listed.
        if(this.parent.equalizer.presetList.contains(name)) {
            Toast.makeText(this.parent.equalizer, this.parent.equalizer.getString(R.string.already_avail), Toast.LENGTH_LONG).show();
        } else {
            // The stored name array is read, extended and written back whole. presetList gets the
            // same name right after, so the two stay in step.
            ArrayList<String> savedPresets = this.parent.equalizer.getStringArrayPref(this.parent.equalizer, Activity_Equalizer.presetNamesKey);
            savedPresets.add(name);
            this.parent.equalizer.setStringArrayPref(this.parent.equalizer, Activity_Equalizer.presetNamesKey, savedPresets);
            this.parent.equalizer.presetList.add(name);
            // The new preset is built under this name from the service's current Equalizer and
            // passed to showPreset.
            this.parent.equalizer.showPreset(Activity_Equalizer.createPreset(name, Service_mediaplay.getEqualizer()));
        }
    }
}
