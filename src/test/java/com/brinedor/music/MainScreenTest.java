/*
 * Robolectric tests of the main screen against the music server: the start-up prompt, the tabs and
 * the search button, list loading with refresh and paging, row recycling, and the back-key and
 * drawer exits. Each test clears the app's static singletons before it builds MainActivity.
 * Several steps read private fields of support-library classes by reflection, so if the library
 * renames those fields, these tests fail even though the app itself may still work.
 */
package com.brinedor.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.brinedor.music.activities.MainActivity;
import com.brinedor.music.activities.MusicPlayActivity;
import com.brinedor.music.activities.SearchActivity;
import com.brinedor.music.adapters.NewMusicListAdapter;
import com.brinedor.music.bean.MusicBean;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import brinedor.music.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        // Must run before the activity is built; otherwise the activity would pick up the settings
        // and bus instances left by the previous test.
        Host.reset();
        // The server starts once per JVM, and later calls reuse it.
        Host.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsHeadsetPromptTabsAndSearch() {
        // The static accessor must return the very activity just built.
        assertSame(activity, MainActivity.getInstance());
        // The headset prompt is expected to be the latest dialog shown during start-up.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.prompt), text(prompt, R.id.tv_dialog_message));
        prompt.findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(prompt.isShowing());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Hot Music", tabs.getTabAt(0).getText().toString());
        assertEquals("Hot Sound", tabs.getTabAt(2).getText().toString());

        // The shadow activity records the intent instead of launching SearchActivity, so the test
        // reads it back.
        activity.findViewById(R.id.iv_toolbar_search).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listLoadsRefreshesLoadsMoreAndOpensThePlayer() throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        // The first page of results fills 20 rows.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // Kept so the refreshed list can be told apart: a refresh installs a new adapter rather
        // than updating this one.
        final RecyclerView.Adapter first = list.getAdapter();
        // Read from SwipeRefreshLayout's private mListener field, which assumes the list's direct
        // parent is that layout.
        SwipeRefreshLayout.OnRefreshListener refresh = field(list.getParent(), SwipeRefreshLayout.class, "mListener");
        refresh.onRefresh();
        Host.waitFor(() -> list.getAdapter() != first && list.getAdapter().getItemCount() == 20);

        list.scrollToPosition(19);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(19) != null);
        // A one-element array, so the anonymous observer can set the flag.
        final boolean[] toldOfNewRows = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                toldOfNewRows[0] = true;
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // Only an insert of exactly 5 rows at position 20 counts here, but onChanged also
                // sets the flag, so a full data change passes too.
                toldOfNewRows[0] = start == 20 && count == 5;
            }
        });
        // Taken from RecyclerView's private listener list, where index 0 is expected to be the
        // app's own listener. Firing SCROLL_STATE_IDLE by hand triggers the load of more rows.
        List<RecyclerView.OnScrollListener> scrolls = field(list, RecyclerView.class, "mScrollListeners");
        scrolls.get(0).onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // One more page: 20 + 5 = 25 rows.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertTrue(toldOfNewRows[0]);

        list.scrollToPosition(24);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(24) != null);
        list.findViewHolderForAdapterPosition(24).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), open.getComponent().getClassName());
        // The player is given the row's adapter position (24), the list's type and category ids,
        // and key 0.
        assertEquals(24, open.getIntExtra("position", -1));
        assertEquals("1", open.getStringExtra("typeid"));
        assertEquals("2", open.getStringExtra("categoryid"));
        assertEquals(0, open.getIntExtra("key", -1));
    }

    @Test
    public void aRecycledRowShowsItsOwnSongWhenTheThumbnailIsShared() {
        // Both songs share one thumbnail URL, so the image request is the same for both binds. The
        // title must still follow the position that was bound last.
        List<MusicBean.DataBean> songs = new Gson().fromJson("{\"data\":["
                + "{\"musicName\":\"Kettle Song\",\"musicThumbUrl\":\"http://music-download.example/thumbs/2002.png\"},"
                + "{\"musicName\":\"Silver Puddles\",\"musicThumbUrl\":\"http://music-download.example/thumbs/2002.png\"}]}",
                MusicBean.class).getData();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
        NewMusicListAdapter adapter = new NewMusicListAdapter(activity, songs);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Binding one holder to row 0 and then to row 1 mimics a recycled row.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("Silver Puddles", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // The first back press shows the quit dialog and does not finish the activity.
        pressBack();
        assertFalse(activity.isFinishing());
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.quit), text(quit, R.id.tv_dialog_message));
        // The negative button moves the task to the back and leaves the activity running.
        quit.findViewById(R.id.btn_dialog_negative).performClick();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());

        // A second back press shows a new dialog, whose positive button kills the process and
        // finishes the activity.
        pressBack();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerExitClosesTheMainScreen() {
        // The drawer's exit item finishes the activity at once, with no prompt.
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Back pressed and let go, as the activity's own key dispatch hands it on. */
    void pressBack() {
        // The decor view's dispatcher state lets the down and up events be tracked as one press,
        // as they would be in a real key dispatch.
        KeyEvent.DispatcherState keys = activity.getWindow().getDecorView().getKeyDispatcherState();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        down.dispatch(activity, keys, activity);
        // changeAction copies the down event with ACTION_UP, keeping its key code and times.
        KeyEvent.changeAction(down, KeyEvent.ACTION_UP).dispatch(activity, keys, activity);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
     * dialog has no view with that id.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, Class<?> type, String name) throws Exception {
        // getDeclaredField searches only the given class, so type must be the class that declares
        // the field, for example RecyclerView for mScrollListeners.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong T fails only where the caller assigns the result.
        return (T) f.get(owner);
    }
}
