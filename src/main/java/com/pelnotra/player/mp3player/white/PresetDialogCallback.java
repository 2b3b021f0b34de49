/*
 * Button callback for the preset list dialog. Both handlers are empty, so pressing Cancel runs no
 * code of its own.
 */
package com.pelnotra.player.mp3player.white;

import com.afollestad.materialdialogs.MaterialDialog;

final class PresetDialogCallback extends MaterialDialog.ButtonCallback {
    final PresetListDialog parent;

    PresetDialogCallback(PresetListDialog parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
    }
}
