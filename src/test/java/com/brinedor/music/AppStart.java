/*
 * Boots the app under Robolectric with native graphics. The server, the track registration and the
 * play-service binding are all set up before MainActivity is built, so the first list load and any
 * bindService call find them ready.
 */
package com.brinedor.music;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinedor.music.activities.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import brinedor.music.R;

/**
 * The start: runs the app in Robolectric from its launcher, prints what the main screen shows
 * and writes target/main-screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.startServer();
        Host.registerTracks();
        Host.bindPlayService();
        // setup drives the activity through create, start and resume, so the first list request is
        // made here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById returns the first match under the pager, which the test takes to be the
        // visible tab's list.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.viewpager)
                .findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // Thirty rounds advance about 3000 ms of looper time, which is well past the 500 ms fade.
        // The real sleeps give background loads time to finish.
        for (int i = 0; i < 30; i++) { // covers arrive and fade in
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("song: " + ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target directory must exist or
        // the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
