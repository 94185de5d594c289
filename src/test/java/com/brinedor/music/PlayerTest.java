/*
 * Robolectric tests that drive MusicPlayActivity against the Mp3PlayService that Host binds before
 * each test. Every test opens the player with an intent carrying a list key, a position and a
 * keyword. It then polls with Host.waitFor until the shared service's MediaPlayer is playing the
 * expected track URL, and checks the views and the service after clicks. The play-mode test also
 * builds a second service to show that the chosen mode persists. The ad test counts log lines
 * under the "ads" tag.
 */
package com.brinedor.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedor.music.activities.MusicPlayActivity;
import com.brinedor.music.utils.Sputils;
import com.brinedor.music.widgets.Mp3PlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.util.DataSource;

import brinedor.music.R;

@RunWith(RobolectricTestRunner.class)
// The blur draws the loaded cover, which the legacy graphics mode cannot do for RGB_565 images.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {
    /**
     * %d takes the track number, so 1025 gives the URL ending in tracks/1025.wav; the same format
     * feeds waitForTrack and the share-text check.
     */
    static final String TRACK = "http://music-download.example/tracks/%d.wav";
    /**
     * Bound once per test in host() and read by waitForTrack and the assertions, so every test
     * talks to the same service instance that the activity uses.
     */
    Mp3PlayService service;
    /**
     * Holds the controller of the latest open call so a test can pause, stop and destroy that
     * activity before opening the next; each open overwrites it.
     */
    ActivityController<MusicPlayActivity> screen;

    @Before
    public void host() throws Exception {
        Host.reset();
        // Frames wait for the clock, or the disc's endless turn would run it on for minutes.
        ShadowChoreographer.setPaused(true);
        Host.startServer();
        Host.registerTracks();
        // Binding comes last, after the server and the track registrations are in place.
        service = Host.bindPlayService();
    }

    MusicPlayActivity open(int key, int position) {
        return open(key, position, "lantern");
    }

    MusicPlayActivity open(int key, int position, String keyword) {
        // categoryid "2" and typeid "1" are fixed for every open; only key, position and keyword
        // vary between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class)
                .putExtra("key", key).putExtra("position", position)
                .putExtra("categoryid", "2").putExtra("typeid", "1").putExtra("keyword", keyword);
        // setup() runs the activity through create, start, resume and visible, so the player is
        // laid out and its click listeners are live on return.
        screen = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
        return screen.get();
    }

    String text(MusicPlayActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    void waitForTrack(int id) throws Exception {
        // Built once outside the lambda so each poll compares against the same DataSource.
        final DataSource source = DataSource.toDataSource(String.format(TRACK, id));
        // The null check comes first because shadowOf cannot take a null player. Requiring
        // isPlaying as well as the matching source means the wait does not end early on a track
        // that was only set but not yet playing.
        Host.waitFor(() -> service.mediaPlayer != null && service.isPlaying()
                && source.equals(shadowOf(service.mediaPlayer).getDataSource()));
    }

    @Test
    public void openingASongPlaysItAndTheControlsDriveTheService() throws Exception {
        // The test expects position 24 of list 0 to be track 1025, which lasts 0:44.
        final MusicPlayActivity player = open(0, 24);
        waitForTrack(1025);
        assertEquals("Postcard from Nowhere", text(player, R.id.tv_music_name));
        assertEquals("0:44", text(player, R.id.tv_music_time));
        // The elapsed label only reaches 0:02 while playback advances, so this wait also shows the
        // progress updates are running.
        Host.waitFor(() -> text(player, R.id.tv_now_time).equals("0:02"));

        // Pausing must stop the service at once and swap in the start button, which the next click
        // uses to resume.
        player.findViewById(R.id.playing_pause).performClick();
        assertFalse(service.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.playing_start).getVisibility());
        player.findViewById(R.id.playing_start).performClick();
        assertTrue(service.isPlaying());

        // The test expects "next" from track 1025 to load track 1001, and "previous" to bring 1025
        // back.
        player.findViewById(R.id.playing_next).performClick();
        waitForTrack(1001);
        Host.waitFor(() -> text(player, R.id.tv_music_name).equals("Harbor Lights at Dawn"));
        player.findViewById(R.id.playing_previous).performClick();
        waitForTrack(1025);

        // The favourite icon starts a chooser whose wrapped intent carries the current track's URL
        // as EXTRA_TEXT.
        player.findViewById(R.id.iv_lovemusic).performClick();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(String.format(TRACK, 1025),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reopeningTheSamePositionFromAnotherListPlaysTheNewSong() throws Exception {
        // Position 0 is reused three times: list 0 gives 1001, list 1 gives 1014, and list 1 with
        // keyword "rain" gives 1006. The activity is destroyed between opens while the service
        // lives on, so the new song must replace the one already playing.
        open(0, 0);
        waitForTrack(1001);
        screen.pause().stop().destroy();
        open(1, 0);
        waitForTrack(1014);
        screen.pause().stop().destroy();
        MusicPlayActivity player = open(1, 0, "rain");
        waitForTrack(1006);
        assertEquals("Northbound Train", text(player, R.id.tv_music_name));
    }

    @Test
    public void playModeCyclesWithItsIconAndOutlivesTheService() throws Exception {
        MusicPlayActivity player = open(1, 0);
        waitForTrack(1014);
        // The two arrays are matched by index: click i must set modes[i] on the service and show
        // icons[i] as the button background.
        int[] icons = {R.drawable.play_one_return, R.drawable.play_random, R.drawable.play_return};
        int[] modes = {service.PLAY_MODE_SINGLE, service.PLAY_MODE_RANDOM, service.PLAY_MODE_LIST};
        for (int i = 0; i < 3; i++) {
            player.findViewById(R.id.rl_playmode).performClick();
            assertEquals(modes[i], service.getPlayMode());
            ImageView icon = (ImageView) player.findViewById(R.id.iv_play_return);
            assertEquals(icons[i], shadowOf(icon.getBackground()).getCreatedFromResId());
        }
        // A fourth click wraps from list mode back to single.
        player.findViewById(R.id.rl_playmode).performClick();
        // A service built directly rather than through Host must read back single mode, so the
        // mode is kept outside the service instance.
        Mp3PlayService restarted = Robolectric.buildService(Mp3PlayService.class).create().get();
        assertEquals(service.PLAY_MODE_SINGLE, restarted.getPlayMode());
    }

    @Test
    public void everyTenthOpenAsksForAnAdAndGetsNone() throws Exception {
        open(5, 0);
        open(5, 0);
        // Sets the "tab" preference to 10 before the third open; the test expects exactly two
        // "ads" log lines after the three opens, the first saying "no ad".
        Sputils.getInstance(RuntimeEnvironment.getApplication()).save("tab", 10);
        open(5, 0);
        Host.waitFor(() -> true);
        assertEquals(2, ShadowLog.getLogsForTag("ads").size());
        assertTrue(ShadowLog.getLogsForTag("ads").get(0).msg.contains("no ad"));
    }
}
