package com.pelnotra.player.mp3player.white;

import android.widget.TextView;
import android.widget.ImageView;
import android.os.Looper;
import com.pelnotra.player.mp3player.lavas.R;
import com.pelnotra.player.mp3player.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchMuTest {
    @Test
    public void run() throws Exception {
        Host host = Host.setUp(Host.sampleDir());
        Activity_main main = host.startMain().get();
        System.out.println("SCRATCH bound=" + (MusicUtilities.sService != null) + " svc=" + (main.getService() != null));
        new PlayAllRunnable(main).run();
        Host.idle();
        TextView t = (TextView) main.findViewById(R.id.title);
        TextView a = (TextView) main.findViewById(R.id.artist);
        ImageView pp = (ImageView) main.findViewById(R.id.play_pause);
        System.out.println("SCRATCH bar: " + t.getText() + " / " + a.getText() + " playing=" + MusicUtilities.isPlaying() + " drawable=" + shadowOf(pp.getDrawable()).getCreatedFromResId() + " pause=" + R.drawable.btn_pause);
        pp.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.idle();
        System.out.println("SCRATCH after tap playing=" + MusicUtilities.isPlaying() + " drawable=" + shadowOf(pp.getDrawable()).getCreatedFromResId() + " play=" + R.drawable.btn_play);
        ImageView cover = (ImageView) main.findViewById(R.id.nowplaying_bar).findViewById(R.id.img_cover);
        System.out.println("SCRATCH cover=" + cover.getDrawable());
    }
}
