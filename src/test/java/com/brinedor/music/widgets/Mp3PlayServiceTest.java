package com.brinedor.music.widgets;

import static org.junit.Assert.assertEquals;

import com.brinedor.music.Host;
import com.brinedor.music.bean.MusicBean;
import com.brinedor.music.utils.MusicUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Mp3PlayServiceTest {

    @Test
    public void completionMovesOnByPlayMode() throws Exception {
        Host.reset();
        Host.startServer();
        Host.registerTracks();
        final Mp3PlayService service = Host.bindPlayService();
        List<MusicBean.DataBean> songs = new Gson().fromJson("{\"data\":["
                + "{\"musicUrl\":\"http://music-download.example/tracks/1001.wav\"},"
                + "{\"musicUrl\":\"http://music-download.example/tracks/1002.wav\"}]}", MusicBean.class).getData();
        EventBus.getDefault().post(new MusicUtils(0, 1, songs));

        service.onCompletion(null);
        assertEquals(0, service.currentIndex);
        Host.waitFor(() -> service.mediaPlayer != null && service.isPlaying());

        service.setPlayMode(service.PLAY_MODE_SINGLE);
        service.onCompletion(service.mediaPlayer);
        assertEquals(0, service.currentIndex);
    }
}
