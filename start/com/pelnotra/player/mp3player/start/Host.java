package com.pelnotra.player.mp3player.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnotra.player.mp3player.stubs.MediaStoreProvider;
import com.pelnotra.player.mp3player.white.Activity_main;
import com.pelnotra.player.mp3player.white.MusicUtilities;
import com.pelnotra.player.mp3player.white.Service_mediaplay;
import com.pelnotra.player.mp3player.white.fragments.Fragment_player;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app under Robolectric, which stands in for the device here: the
 * media-store stand-in registered and filled by scanning a folder of MP3 files, MediaPlayer told
 * each file's duration, the playback service created and its binder handed to bindService, and
 * the launcher activity started from the manifest's launcher intent. Nothing of the app is done
 * here: the app binds, queries and plays through its own code.
 */
public final class Host {

    public final MediaStoreProvider store;
    public final Service_mediaplay service;
    private static PausedExecutorService background;
    private int startId;

    private Host(MediaStoreProvider store, Service_mediaplay service) {
        this.store = store;
        this.service = service;
    }

    /** The folder of sample MP3 files: the music.dir property, else the shipped test data. */
    public static File sampleDir() {
        return new File(System.getProperty("music.dir", "src/test/resources/music"));
    }

    /** Copies the sample folder into dir, for a run that changes or deletes files. */
    public static File copySamples(File dir) throws IOException {
        Path from = sampleDir().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path to = dir.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    public static Host setUp(File musicDir) {
        // Robolectric keeps the app's static fields from one run to the next; a new process has none.
        MusicUtilities.sService = null;
        ReflectionHelpers.setStaticField(Fragment_player.class, "service", null);
        ReflectionHelpers.setStaticField(Service_mediaplay.class, "castClient", null);
        // The image loader's threads outlive a run: a cover still loading would lay out that
        // run's views in this one.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        store.scan(musicDir);
        ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);

        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new FrameworkClassLoader());
        Service_mediaplay service = Robolectric.buildService(Service_mediaplay.class).create().get();
        Intent bind = new Intent(app, Service_mediaplay.class);
        IBinder binder = service.onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Service_mediaplay.class), binder);
        return new Host(store, service);
    }

    /** Starts the activity that the manifest's launcher intent names, as the home screen would. */
    @SuppressWarnings("unchecked")
    public ActivityController<Activity_main> startMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> controller;
        try {
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(launcher, launch).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        idle();
        return (ActivityController<Activity_main>) controller;
    }

    /** Runs queued background work and the main looper until both are quiet. */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        do {
            if (background != null) background.runAll();
            main.idle();
        } while ((background != null && background.hasQueuedTasks()) || !main.isIdle());
    }

    /** Hands what the app passed to startService for the playback service to its onStartCommand. */
    public void deliverStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null || component.getClassName().equals(Service_mediaplay.class.getName())) {
                service.onStartCommand(intent, 0, ++startId);
            }
        }
        idle();
    }

    /** What the device's decoder would tell MediaPlayer: the duration of the file behind a source. */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String name = ReflectionHelpers.getField(source, "dataSource");
        File file = new File(name.startsWith("file://") ? Uri.parse(name).getPath() : name);
        if (name.startsWith("content://")) {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(name),
                    new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
                if (c == null || !c.moveToFirst()) return null;
                file = new File(c.getString(0));
            }
        }
        if (!file.isFile()) return null;
        try {
            AudioHeader header = AudioFileIO.read(file).getAudioHeader();
            double seconds = header instanceof MP3AudioHeader
                    ? ((MP3AudioHeader) header).getPreciseTrackLength() : header.getTrackLength();
            return new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds * 1000), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * appcompat's TintResources is built through a Resources constructor that takes its class
     * loader from the system. On a device that loader holds the framework; under Robolectric it
     * holds the uninstrumented android-all, whose drawable classes are not the sandbox's (a
     * ListFragment's progress spinner fails to inflate). Each activity's resources get the app's
     * loader before onCreate, as on a device.
     */
    private static final class FrameworkClassLoader implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            ReflectionHelpers.setField(Resources.class, activity.getResources(), "mClassLoader",
                    activity.getClassLoader());
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
