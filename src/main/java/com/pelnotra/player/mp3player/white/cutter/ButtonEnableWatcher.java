/*
 * Keeps a dialog button enabled only while the watched field holds at least one character,
 * checking again on every text change.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ButtonEnableWatcher implements TextWatcher {
    final FileOptionsCallback fileOptions;
    final  View button;
    
    ButtonEnableWatcher(FileOptionsCallback fileOptions, View button) {
        this.fileOptions = fileOptions;
        this.button = button;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString();

        // Text made only of spaces counts as non-empty here, so the button stays enabled for it.
        if (newText.equals(null) || newText.equals("")) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }
    public final void afterTextChanged(Editable s) {}
    public final void beforeTextChanged(CharSequence s, int start, int count,int after) {}
}
