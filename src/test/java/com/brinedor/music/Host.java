package com.brinedor.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.brinedor.music.utils.Sputils;
import com.brinedor.music.widgets.Mp3PlayService;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.Map;
import java.util.function.BooleanSupplier;

import musicserver.MusicServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Does the host's part, as Android would: the music server stand-in, the served tracks made known
 * to MediaPlayer, the playing service created and handed to bindService, and main-looper waits.
 */
public final class Host {
    private static MusicServer server;
    private static Map<String, Integer> durations;

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            server = MusicServer.start();
            durations = server.trackDurationsMs();
        }
    }

    /** Registers every served track with Robolectric's MediaPlayer (prepared after 100 ms). */
    public static void registerTracks() {
        for (Map.Entry<String, Integer> track : durations.entrySet()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getKey()),
                    new ShadowMediaPlayer.MediaInfo(track.getValue(), 100));
        }
    }

    /** Creates the playing service and hands its binder to bindService. */
    public static Mp3PlayService bindPlayService() {
        Application app = RuntimeEnvironment.getApplication();
        Mp3PlayService service = Robolectric.buildService(Mp3PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, Mp3PlayService.class), service.onBind(null));
        return service;
    }

    /** The app's singletons outlive a test in Robolectric; each test starts the app afresh. */
    public static void reset() throws Exception {
        Field settings = Sputils.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper, 100 ms of its time a round, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
