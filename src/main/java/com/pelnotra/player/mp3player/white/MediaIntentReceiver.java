/*
 * Turns playback command broadcasts into service calls, where each command may come as a "command"
 * extra or as a matching action string. The checks run in order and the first match returns. The
 * widget update command instead redraws both home screen widgets with the requested ids.
 */
package com.pelnotra.player.mp3player.white;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaIntentReceiver extends BroadcastReceiver {

    final Service_mediaplay service;

    MediaIntentReceiver(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String cmd = intent.getStringExtra("command");
        System.out.println("mIntentReceiver.onReceive "
                + action + " / " + cmd);

        if ("next".equals(cmd) || "com.pelnotra.player.mp3player.white.next".equals(action)) {
            service.next(true);
            return;
        }

        if ("previous".equals(cmd) || "com.pelnotra.player.mp3player.white.previous".equals(action)) {
            service.prev();
            return;
        }

        if ("togglepause".equals(cmd) || "com.pelnotra.player.mp3player.white.togglepause".equals(action)) {
            if (service.isPlaying()) {
                service.pause();
                // Clearing resumeAfterFocus keeps a later audio focus gain from restarting
                // playback the user paused.
                service.resumeAfterFocus = false;
            } else {
                service.play();
            }
            return;
        }

        if ("pause".equals(cmd) || "com.pelnotra.player.mp3player.white.pause".equals(action)) {
            service.pause();
            service.resumeAfterFocus = false;
            return;
        }

        // Stop has only the extra form; it pauses and rewinds rather than ending the service.
        if ("stop".equals(cmd)) {
            service.pause();
            service.resumeAfterFocus = false;
            service.seek(0);
            return;
        }

        if (widget_Prov_white.CMDAPPWIDGETUPDATE.equals(cmd)) {
            // The widget ids come from the intent and are passed unchanged to both widget
            // providers.
            int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            service.widgetSmall.updateViews(service, appWidgetIds);
            service.widgetLarge.updateViews(service, appWidgetIds);
        }
    }

}
