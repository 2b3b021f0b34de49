/*
 * Drives the white home-screen widget. onUpdate pushes a placeholder layout and broadcasts a
 * request for content. updateViews takes the playback service and fills in the track, artist,
 * cover art and play/pause icon. Both paths attach the same click intents, which open the main
 * activity or send toggle-pause and next actions to Service_mediaplay, and both push the result
 * through AppWidgetManager.
 */
package com.pelnotra.player.mp3player.white;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.RemoteViews;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.white.utils.common;

public class widget_Prov_white extends AppWidgetProvider {
    public static final String CMDAPPWIDGETUPDATE = "appwidgetupdatewhite";

    /**
     * A lazily created shared instance. getInstance is synchronized, so concurrent first calls
     * create only one.
     */
    private static widget_Prov_white instance;
    static synchronized widget_Prov_white getInstance() {
        if(instance == null)
            instance = new widget_Prov_white();
        return instance;
    }

    /**
     * Each PendingIntent uses request code 0 and flags 0. The two service intents differ by
     * action, so they stay separate PendingIntents.
     */
    private static void bindClickIntents(Context context, RemoteViews views) {
        ComponentName serviceName = new ComponentName(context, Service_mediaplay.class);
        views.setOnClickPendingIntent(R.id.album_appwidget, PendingIntent.getActivity(context, 0, new Intent(context, Activity_main.class), 0));
        Intent intent = new Intent("com.pelnotra.player.mp3player.white.togglepause");
        intent.setComponent(serviceName);
        views.setOnClickPendingIntent(R.id.control_play, PendingIntent.getService(context, 0, intent, 0));
        intent = new Intent("com.pelnotra.player.mp3player.white.next");
        intent.setComponent(serviceName);
        views.setOnClickPendingIntent(R.id.control_next, PendingIntent.getService(context, 0, intent, 0));
    }

    /**
     * With null ids the layout goes to every widget of this provider class, found by its
     * ComponentName. Otherwise it goes only to the given ids.
     */
    private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if(appWidgetIds != null) {
            manager.updateAppWidget(appWidgetIds, views);
        } else {
            manager.updateAppWidget(new ComponentName(context, this.getClass()), views);
        }

    }

    /**
     * Builds the full widget from the service's state. status is set when storage is not available
     * or when no track is loaded. A non-null status hides the title and shows the message in the
     * artist line in place of track details.
     */
    final void updateViews(Service_mediaplay service, int[] appWidgetIds) {
        Resources resources = service.getResources();
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.album_appwidget_white);
        String trackName = service.getTrackName();
        String artistName = service.getArtistName();
        CharSequence status = null;
        String storageState = Environment.getExternalStorageState();
        // For example, state "mounted" with a null trackName gives songs_empty, while state
        // "shared" gives busy whatever the track.
        if(!storageState.equals("shared") && !storageState.equals("unmounted")) {
            if(storageState.equals("removed")) {
                if(Environment.isExternalStorageRemovable()) {
                    status = resources.getText(R.string.busy);
                } else {
                    status = resources.getText(R.string.busy);
                }
            } else if(trackName == null) {
                status = resources.getText(R.string.songs_empty);
            }
        } else if(Environment.isExternalStorageRemovable()) {
            status = resources.getText(R.string.busy);
        } else {
            status = resources.getText(R.string.busy);
        }

        if(status != null) {
            views.setViewVisibility(R.id.title, View.GONE);
            views.setTextViewText(R.id.artist, status);
        } else {
            views.setViewVisibility(R.id.title, View.VISIBLE);
            views.setTextViewText(R.id.title, trackName);
            views.setTextViewText(R.id.artist, artistName);
            // The cover is loaded at 100 by 100 for the service's current album id. When none is
            // returned, the cover view is hidden.
            Bitmap cover = common.getBitmapFromAlbumId(service, 100, 100, service.getAlbumId());
            if(cover == null) {
                views.setViewVisibility(R.id.cover, View.GONE);
            } else {
                views.setViewVisibility(R.id.cover, View.VISIBLE);
                views.setImageViewBitmap(R.id.cover, cover);
            }
        }

        // The button shows pause while playing and play otherwise.
        if(service.isPlaying()) {
            views.setImageViewResource(R.id.control_play, R.drawable.btn_pause_light);
        } else {
            views.setImageViewResource(R.id.control_play, R.drawable.btn_play_light);
        }

        // Click intents are bound again on each update because updateAppWidget replaces the whole
        // RemoteViews.
        bindClickIntents(service, views);
        this.pushUpdate(service, appWidgetIds, views);
    }

    /**
     * Called by the widget host. It shows the initial text with the title hidden and the click
     * intents already bound, so the widget responds before any track data arrives.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Resources resources = context.getResources();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.album_appwidget_white);
        views.setViewVisibility(R.id.title, View.GONE);
        views.setTextViewText(R.id.artist, resources.getText(R.string.wid_initial_text));
        bindClickIntents(context, views);
        this.pushUpdate(context, appWidgetIds, views);
        // ask a running service to fill the widgets with the current track
        Intent intent = new Intent("com.pelnotra.player.mp3player.white");
        intent.putExtra("command", CMDAPPWIDGETUPDATE);
        intent.putExtra("appWidgetIds", appWidgetIds);
        // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so the
        // request reaches only a running component and starts nothing. The ids are sent along so
        // only these widgets are refreshed.
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(intent);
    }
}
