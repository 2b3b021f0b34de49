package com.pelnotra.player.mp3player.white.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a folder row's views on its tag, so recycled rows skip findViewById.
 */
final class DirViewHolder {
    public TextView titleView;
    public ImageView folderIcon;
    public ImageView thumbView;
    public ImageView menuView;
    final Adapter_dir adapter;

    private DirViewHolder(Adapter_dir adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte parameter is ignored; it only lets package classes reach the private constructor.
     */
    DirViewHolder(Adapter_dir adapter, byte b) {
        this(adapter);
    }
}
