/*
 * Turns a tap into a long click on the tapped view itself, so whatever long-click handling that
 * view has runs instead.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.view.View;

final class ActivityMainListMenuClickListener implements View.OnClickListener {
    final Adapter_activity_main_list adapter;

    ActivityMainListMenuClickListener(Adapter_activity_main_list adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        view.performLongClick();
    }
}
