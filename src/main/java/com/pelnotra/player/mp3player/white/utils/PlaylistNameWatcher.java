/*
 * Keeps a dialog's action button in step with a playlist-name text field. The button is disabled
 * while the text is empty. Otherwise it is enabled and relabelled to show whether saving will
 * overwrite an existing playlist with that name or create a new one.
 */
package com.pelnotra.player.mp3player.white.utils;

import android.content.ContentResolver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.player.mp3player.lavas.R;

final class PlaylistNameWatcher implements TextWatcher {
	final View button;
	final ContentResolver resolver;

	PlaylistNameWatcher(View button, ContentResolver resolver) {
		this.button = button;
		this.resolver = resolver;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String name = s.toString();
		if (name.equals(null) || name.equals("")) {
			button.setEnabled(false);
		} else
			try {
				// The button must be a TextView because its label is set. If the playlist lookup
				// fails, the exception is only logged and the button stays enabled.
				button.setEnabled(true);
				(((TextView) button)).setText(PlaylistUtil.getPlaylist(resolver, name) != -1 ? 
						R.string.overite : R.string.create);

			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
