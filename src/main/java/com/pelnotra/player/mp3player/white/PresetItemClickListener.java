/*
 * Applies the preset a user taps in the preset list. It shows the name on the host's label,
 * applies the levels to the service equalizer, remembers the choice in preferences, rebuilds the
 * band sliders and closes the dialog.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;

import com.pelnotra.player.mp3player.white.Equalizer.obj_preset;

import java.util.ArrayList;

final class PresetItemClickListener implements View.OnClickListener {
    final PresetListDialog parent;

    PresetItemClickListener(PresetListDialog parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        // The item's view id is its index into presetList, set when the list was built.
        int index = view.getId();
        this.parent.host.label.setText(this.parent.host.activity.presetList.get(index));
        ArrayList<String> savedPresets = this.parent.host.activity.getStringArrayPref(this.parent.host.activity, Activity_Equalizer.presetNamesKey);
        // user-saved presets are stored by name, built-in ones are used by index
        if(savedPresets.contains(this.parent.host.activity.presetList.get(index))) {
            obj_preset preset = this.parent.host.activity.loadPreset(this.parent.host.activity.presetList.get(index));
            Activity_Equalizer.applyPreset(Service_mediaplay.getEqualizer(), preset);
        } else {
            // For a built-in preset the list index is used as the Equalizer preset number.
            // Built-in names therefore have to sit at the front of presetList in the equalizer's
            // own order, with saved names appended after them.
            Service_mediaplay.getEqualizer().usePreset((short)index);
        }

        // The chosen name is stored with commit, which writes synchronously. The long-press
        // handler later compares against this value.
        this.parent.host.activity.prefs.edit().putString(Activity_Equalizer.presetSelectedKey, this.parent.host.activity.presetList.get(index)).commit();
        // The sliders are rebuilt from the equalizer so they show the levels just applied.
        this.parent.host.activity.buildBandSliders(Service_mediaplay.getEqualizer());
        this.parent.host.activity.dialog.dismiss();
    }
}
