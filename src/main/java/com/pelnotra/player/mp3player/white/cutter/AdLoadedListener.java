/*
 * Reveals the activity's banner view once an ad finishes loading; the null check skips this when
 * the activity holds no ad view.
 */
package com.pelnotra.player.mp3player.white.cutter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener
{
	final Activity_trimmed activity;
	
	AdLoadedListener(Activity_trimmed activity)
	{
		this.activity=activity;
	}
	@Override
	public final void onAdLoaded()
	{
		if(this.activity.adView!=null)
			this.activity.adView.setVisibility(View.VISIBLE);
	}
}
