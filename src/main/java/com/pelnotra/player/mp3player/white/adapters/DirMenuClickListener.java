/*
 * Turns a tap on a folder row's menu icon into a long click on the icon itself.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.view.View;

final class DirMenuClickListener implements View.OnClickListener {
    final Adapter_dir adapter;

    DirMenuClickListener(Adapter_dir adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        view.performLongClick();
    }
}
