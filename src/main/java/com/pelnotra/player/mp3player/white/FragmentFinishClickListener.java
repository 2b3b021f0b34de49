/*
 * Click handler that finishes the settings screen held in fragment.
 */
package com.pelnotra.player.mp3player.white;

import android.view.View;

final class FragmentFinishClickListener implements View.OnClickListener {

    final SettingsFragment fragment;

    FragmentFinishClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finish();
    }
}
