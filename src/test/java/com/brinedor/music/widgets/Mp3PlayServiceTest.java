/*
 * Tests how Mp3PlayService moves on when a track completes in each play mode, and that destroying
 * it before any track leaves no player. The song list reaches the service through a MusicUtils
 * event posted on EventBus's default bus.
 */
package com.brinedor.music.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinedor.music.Host;
import com.brinedor.music.bean.MusicBean;
import com.brinedor.music.utils.MusicUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Mp3PlayServiceTest {

    @Test
    public void completionMovesOnByPlayMode() throws Exception {
        Host.reset();
        Host.startServer();
        Host.registerTracks();
        final Mp3PlayService service = Host.bindPlayService();
        // Each entry carries only musicUrl, which is all these tests need from a song.
        List<MusicBean.DataBean> songs = new Gson().fromJson("{\"data\":["
                + "{\"musicUrl\":\"http://music-download.example/tracks/1001.wav\"},"
                + "{\"musicUrl\":\"http://music-download.example/tracks/1002.wav\"}]}", MusicBean.class).getData();
        EventBus.getDefault().post(new MusicUtils(0, 1, songs));

        // A completion with a null player is expected to keep index 0 and still lead to playback.
        service.onCompletion(null);
        assertEquals(0, service.currentIndex);
        Host.waitFor(() -> service.mediaPlayer != null && service.isPlaying());

        // Single mode repeats the current song, so completion must leave the index at 0.
        service.setPlayMode(service.PLAY_MODE_SINGLE);
        service.onCompletion(service.mediaPlayer);
        assertEquals(0, service.currentIndex);

        // Random mode can pick the last song too (with two songs, 30 draws of only the first
        // one happen once in 2^30 runs).
        service.setPlayMode(service.PLAY_MODE_RANDOM);
        boolean last = false;
        // Loops at most 30 times and stops as soon as a draw lands on index 1; a run that never
        // does fails the assertion below.
        for (int i = 0; i < 30 && !last; i++) {
            service.playNext();
            last = service.currentIndex == 1;
            Thread.sleep(50); // the track thread prepares the drawn song
        }
        assertEquals(1, service.currentIndex);
        Host.waitFor(() -> service.isPlaying());
    }

    @Test
    public void destroyedBeforeAnyTrackStopsCleanly() {
        // Created and destroyed with no track ever set, so mediaPlayer must still be null
        // afterwards.
        ServiceController<Mp3PlayService> controller = Robolectric.buildService(Mp3PlayService.class).create();
        controller.destroy();
        assertNull(controller.get().mediaPlayer);
    }
}
