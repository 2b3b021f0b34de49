/*
 * Holds a playlist row's view so that tapping its menu icon performs a long click on that whole
 * row.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.view.View;

final class PlaylistMenuClickListener implements View.OnClickListener {
    final adapter_playlist adapter;
    final View view;

    PlaylistMenuClickListener(adapter_playlist adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The captured row view is long-clicked, not the tapped icon.
        this.view.performLongClick();
    }
}
