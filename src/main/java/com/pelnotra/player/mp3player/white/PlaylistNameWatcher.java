/*
 * Watches the playlist name field and updates a button. The button is disabled while the text is
 * empty; otherwise it is enabled and labelled overwrite or create, depending on whether a playlist
 * with that name already exists.
 */
package com.pelnotra.player.mp3player.white;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.PlaylistUtil;

final class PlaylistNameWatcher implements TextWatcher {

    final AddToPlaylistDialog owner;
    final View view;

    PlaylistNameWatcher(AddToPlaylistDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String name = s.toString();
        if (!name.equals(null) && !name.equals("")) {
            int text;

            try {
                view.setEnabled(true);
                // Any result other than -1 is taken as an existing playlist id, so the label warns
                // of an overwrite.
                if (PlaylistUtil.getPlaylist(owner.context.getContentResolver(), name) != -1) {
                    text = R.string.overite;
                } else {
                    text = R.string.create;
                }
                ((TextView) view).setText(text);
            } catch (Exception e) {
                // Lookup or label failures are only printed, and the button stays enabled.
                e.printStackTrace();
            }
        } else {
            view.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
