/*
 * Holds a genre row's view so that tapping its menu icon performs a long click on that whole row.
 */
package com.pelnotra.player.mp3player.white.adapters;

import android.view.View;

final class GenderMenuClickListener implements View.OnClickListener {
    final Adapter_gender adapter;
    final View view;

    GenderMenuClickListener(Adapter_gender adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // Long-clicks the captured row, not the view passed to onClick.
        this.view.performLongClick();
    }
}
