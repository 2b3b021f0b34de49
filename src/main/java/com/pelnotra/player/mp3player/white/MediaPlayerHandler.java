/*
 * Serial dispatcher for playback events on the service handler: completion, wake lock release,
 * server death, audio focus changes, volume fades and the sleep timer. Each fade re-posts its own
 * message every 10 ms, steps the shared volume field and pushes it to the player on every step. A
 * fade down ends at 20% volume and then carries out the service's pendingAction, if that is pause,
 * next or previous.
 */
package com.pelnotra.player.mp3player.white;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

final class MediaPlayerHandler extends Handler {

    final Service_mediaplay service;

    /**
     * Current fade level, kept between messages so that each fade step starts from the last one.
     */
    float volume = 1f; // 0 - 1

    MediaPlayerHandler(Service_mediaplay service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        System.out
                .println("mMediaplayerHandler.handleMessage " + msg.what);
        switch (msg.what) {

            case 1: // track completed
                if (service.repeatMode == 1) { // repeat the current track
                    service.seek(0);
                    service.play();
                } else {
                    service.next(false);
                }
                break;
            case 2:
                // release the wake lock
                service.wakeLock.release();
                break;

            case 3: // media server died
                if (service.autoAdvance) {
                    service.next(true);
                } else {
                    service.stopPlayback();

                }
                break;

            case 4: // audio focus change
                switch (msg.arg1) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Ducking cancels any fade up in flight and starts a fade down. With no
                        // pending action, the volume rests at 20%.
                        service.handler.removeMessages(6);
                        service.handler.sendEmptyMessage(5);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (service.isPlaying()) {
                            // Only a pause caused by focus loss while playing is marked for resume
                            // on gain.
                            service.resumeAfterFocus = true;
                        }

                        service.pause();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        service.resumeAfterFocus = false;

                        service.pause();
                        break;

                    case AudioManager.AUDIOFOCUS_GAIN:
                        // Resume path: with fading on, the volume is set to 0 before play starts.
                        if (!service.isPlaying() && service.resumeAfterFocus) {
                            service.resumeAfterFocus = false;
                            if (!Service_mediaplay.noFade) {
                                volume = 0.0f;
                                service.playerHolder.setVolume(volume);
                            }
                            service.play();
                        } else {
                            // Otherwise, such as after ducking, any fade down is cancelled and a
                            // fade up starts.
                            if (!Service_mediaplay.noFade) {
                                service.handler.removeMessages(5);
                                service.handler.sendEmptyMessage(6);
                            }
                        }
                        break;
                    default:
                }
                break;

            case 5: // fade down
                volume -= .02f;
                // Example from 1.0: about 40 steps of 0.02, at 10 ms each, reach 0.2 in roughly
                // 0.4 s.
                if (volume > .2f) {
                    service.handler.sendEmptyMessageDelayed(5, 10);
                } else {
                    volume = .2f;
                    if (service.pendingAction == Service_mediaplay.ACTION_PAUSE) {
                        service.pause();
                        service.onFadeComplete();
                    } else if (service.pendingAction == Service_mediaplay.ACTION_NEXT) {
                        service.next(true);
                        service.onFadeComplete();
                    } else if (service.pendingAction == Service_mediaplay.ACTION_PREV) {
                        service.prev();
                        service.onFadeComplete();
                    }

                }
                service.playerHolder.setVolume(volume);
                break;
            case 6: // fade up
                volume += 0.01f;
                // From 0.2, about 80 steps of 0.01 reach 1.0 in roughly 0.8 s, and the value is
                // then clamped at 1.0.
                if (volume < 1.0f) {
                    service.handler.sendEmptyMessageDelayed(6, 10);
                } else {
                    volume = 1.0f;
                }
                service.playerHolder.setVolume(volume);
                break;

            case 7: // sleep timer
                if (service.isPlaying()) {
                    // The sleep timer acts only when playing. It clears the timeout_enabled
                    // preference with a synchronous commit before pausing.
                    service.getPreferences().edit().putBoolean("timeout_enabled", false).commit();
                    service.pause();
                }

                break;

            default:
                break;

        }
    }

}
