/*
 * Opens an options dialog when a row of the Activity_trimmed list is tapped. The dialog is titled
 * with that entry's text and lists the action labels the activity passed in. FileOptionsCallback
 * handles the choice; it receives this listener and the tapped position, and this listener exposes
 * the activity, items and ringtoneItems fields.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.MaterialDialog;

final class ItemOptionsListener implements AdapterView.OnItemClickListener {

    final Activity_trimmed activity;
    final String[] items;
    final String[] ringtoneItems;

    ItemOptionsListener(Activity_trimmed activity, String[] items, String[] ringtoneItems) {
        this.activity = activity;
        this.items = items;
        this.ringtoneItems = ringtoneItems;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicks are ignored while fileList is null or empty. position is used directly as an
        // index into fileList.
        if (this.activity.fileList != null && this.activity.fileList.size() > 0) {

            new MaterialDialog.Builder(activity)
                    .title(this.activity.fileList.get(position).toString())
                    .negativeText(android.R.string.cancel)
                    .items(items)
                    .itemsCallback(new FileOptionsCallback(this, position))
                    .show();

        }
    }
}
