/*
 * Deletes a user-saved preset on long press. Its name is taken out of the stored name array and
 * out of presetList, the stored selection is reset if it named this preset, and the dialog closes.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;

import java.util.ArrayList;

final class PresetItemLongClickListener implements View.OnLongClickListener {
    final PresetListDialog parent;

    PresetItemLongClickListener(PresetListDialog parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final boolean onLongClick(View view) {
        int index = view.getId();
        ArrayList<String> savedPresets = this.parent.host.activity.getStringArrayPref(this.parent.host.activity, Activity_Equalizer.presetNamesKey);
        // Only the name leaves the saved list. Its stored band values are not removed here. A
        // built-in preset is not in that list and stays.
        if (!savedPresets.remove(this.parent.host.activity.presetList.get(index)))
            return true;
        // The shortened name array is written back at once with setStringArrayPref.
        this.parent.host.activity.setStringArrayPref(this.parent.host.activity, Activity_Equalizer.presetNamesKey, savedPresets);
        // The string "......." marks no selection. It serves both as the default when nothing is
        // stored and as the reset value.
        if(this.parent.host.activity.prefs.getString(Activity_Equalizer.presetSelectedKey, ".......").equals(this.parent.host.activity.presetList.get(index))) {
            this.parent.host.activity.prefs.edit().putString(Activity_Equalizer.presetSelectedKey, ".......").commit();
        }

        // This removal comes last because the lines above still look the name up by index.
        // Removing by value drops the first matching entry.
        this.parent.host.activity.presetList.remove(this.parent.host.activity.presetList.get(index));
        this.parent.host.activity.dialog.dismiss();
        // Returns false after a deletion, and true when the name was not in the saved list.
        return false;
    }
}
