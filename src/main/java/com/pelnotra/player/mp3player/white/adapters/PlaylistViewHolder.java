/*
 * Caches a playlist row's title, menu and thumbnail views in the row's tag.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder {
    public TextView titleView;
    public ImageView menuView;
    public ImageView thumbView;
}
