/*
 * Caches one folder row's title, folder icon, thumbnail and menu views so recycled rows avoid
 * repeated findViewById calls.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class DirViewHolder {
    public TextView titleView;
    public ImageView folderIcon;
    public ImageView thumbView;
    public ImageView menuView;
    final Adapter_dir adapter;

    DirViewHolder(Adapter_dir adapter) {
        this.adapter = adapter;
    }
}
