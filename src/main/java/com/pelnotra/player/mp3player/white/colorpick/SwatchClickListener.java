package com.pelnotra.player.mp3player.white.colorpick;

import android.view.View;

final class SwatchClickListener implements View.OnClickListener {

    final ColorChooserDialog chooser;
    final int color;

    SwatchClickListener(ColorChooserDialog chooser, int color) {
        this.chooser = chooser;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        // The swatch's own colour becomes the theme colour; the dialog closes.
        chooser.onColorChosen(color);
    }
}
