/*
 * Caches the title view of a trimmed-list row in its tag.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.widget.TextView;

final class TrimmedViewHolder {
    public TextView titleView;


}
