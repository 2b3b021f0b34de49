package com.pelnotra.player.mp3player.white;

import android.view.View;
import android.widget.TextView;

/**
 * A tap on the preset label opens the preset list.
 */
final class PresetSelector implements View.OnClickListener {
    final Activity_Equalizer activity;
    final TextView label;

    PresetSelector(Activity_Equalizer activity, TextView label) {
        super();
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        new PresetListDialog(this).run();
    }
}
