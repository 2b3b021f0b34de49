/*
 * Robolectric tests of casting that share one setUp: it starts the main activity over the sample
 * songs, plays all, seeks to 1.5 s and expands the player panel by drawing frames. It then picks
 * cast from the menu and has Host deliver the services that were started, so each test begins with
 * a cast session set up. One test checks the connected state and the other checks what remains
 * after the device disconnects.
 */
package com.pelnotra.player.mp3player.white;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Casting from the main menu to the stand-in device, and its end. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    Host host;
    Activity_main main;

    @Before
    public void setUp() throws Exception {
        host = Host.setUp(Host.sampleDir());
        main = host.startMain().get();
        shadowOf(main).clickMenuItem(R.id.action_playall);
        settle(1000);
        // The seek to 1500 ms gives the connect test a nonzero position that must fall back to 0.
        main.getService().seek(1500);
        main.slidingPanel.setPanelState(PanelState.EXPANDED);
        View decor = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Robolectric draws no frames itself, so at most 100 frames of 16 ms are drawn until the
        // panel reports expanded.
        for (int i = 0; i < 100 && main.slidingPanel.getPanelState() != PanelState.EXPANDED; i++) {
            settle(16);
            decor.draw(canvas);
        }
        settle(100);
        shadowOf(main).clickMenuItem(R.id.action_cast);
        settle(0);
        // Services started by the cast item are handed over and run here, and the settle after it
        // runs what they post.
        host.deliverStartedServices();
        settle(0);
    }

    void settle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Host.idle();
    }

    View castProgress() {
        return main.findViewById(R.id.progressBarcast);
    }

    @Test
    public void connectingLoadsTheTrackOnTheDeviceAndRestartsAtZero() throws Exception {
        assertNotNull(Service_mediaplay.castClient);
        // The position reads 1500 ms before connecting and 0 after the track loads on the device.
        assertEquals(0, main.getService().position());
        // The most recent broadcast sent by the application must be the connected update.
        assertEquals("com.android.music.castupdateconnected",
                shadowOf(main.getApplication()).getBroadcastIntents().get(
                        shadowOf(main.getApplication()).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void theDeviceDroppingTheAppTearsTheSessionDown() {
        Service_mediaplay.castClient.disconnect();
        settle(0);
        // After the disconnect, both client references are null and the cast progress bar is
        // visible.
        assertNull(main.castClient);
        assertNull(Service_mediaplay.castClient);
        assertEquals(View.VISIBLE, castProgress().getVisibility());
    }
}
