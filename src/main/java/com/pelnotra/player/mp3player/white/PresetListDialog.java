/*
 * Builds and shows the preset chooser when run. It adds one clickable TextView per presetList
 * entry to a vertical layout and places that layout inside a MaterialDialog. The dialog is kept on
 * the activity's dialog field so the item listeners can dismiss it.
 */
package com.pelnotra.player.mp3player.white;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.common;

import java.util.ArrayList;

final class PresetListDialog implements Runnable {
    final PresetSelector host;

    PresetListDialog(PresetSelector host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        LinearLayout layout = new LinearLayout(this.host.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The stored name array is read once, so each entry can be checked for being user-saved
        // without rereading preferences.
        ArrayList<String> savedPresets = this.host.activity.getStringArrayPref(this.host.activity, Activity_Equalizer.presetNamesKey);
        // 7 dp converted to pixels for this screen, used as padding on all four sides of each
        // item.
        int padding = (int)common.dptopx(this.host.activity, 7);

        for(int index = 0; index < this.host.activity.presetList.size(); ++index) {
            TextView item = new TextView(this.host.activity);
            item.setText(this.host.activity.presetList.get(index));
            // user-saved presets are marked, they can be removed with a long press
            if(savedPresets.contains(this.host.activity.presetList.get(index))) {
                item.setCompoundDrawablesWithIntrinsicBounds(null, null, this.host.activity.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel), null);
            }

            item.setMinimumHeight(60);
            item.setTextSize(20.0F);
            item.setPadding(padding, padding, padding, padding);
            item.setClickable(true);
            item.setTextAppearance(this.host.activity, R.style.SelectableItem);
            // The loop index becomes the view id, and both item listeners read it back to find the
            // entry in presetList. The ids stay valid only while presetList is unchanged, and each
            // deletion dismisses the dialog.
            item.setId(index);
            item.setOnClickListener(new PresetItemClickListener(this));
            item.setOnLongClickListener(new PresetItemLongClickListener(this));
            layout.addView(item);
        }

        // Passing true to customView wraps the list in a scroll view, so long lists still fit. The
        // dialog has only a Cancel button.
        this.host.activity.dialog = (new MaterialDialog.Builder(this.host.activity)).title(this.host.activity.getString(R.string.select_preset)).customView(layout, true).negativeText(android.R.string.cancel).callback(new PresetDialogCallback(this)).build();
        this.host.activity.dialog.show();
    }
}
