package com.pelnotra.player.mp3player.white;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Media buttons (headset, Bluetooth, keyboard): as a MEDIA_BUTTON broadcast here, or through the
 * service's MediaSession (MediaButtonCallback). Each key press becomes a command for
 * Service_mediaplay.
 */
public class MediabuttonIntentReceiverLolipoplater extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            handleMediabutton(context, intent);
        }
    }

    /**
     * Only the press counts: the release and the repeats of a held key send nothing. Keys other
     * than play/pause, next, previous and stop are left alone.
     */
    static void handleMediabutton(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return;
        }
        String command;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = "togglepause";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = "pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "next";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "previous";
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                command = "stop";
                break;
            default:
                return;
        }
        Intent serviceIntent = new Intent(context, Service_mediaplay.class);
        serviceIntent.setAction(Service_mediaplay.SERVICECMD);
        serviceIntent.putExtra("command", command);
        context.startService(serviceIntent);
    }
}
