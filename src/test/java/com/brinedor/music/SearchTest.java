/*
 * One Robolectric test that drives SearchActivity with a blank keyword, a matching one and a
 * missing one. It checks the toast, the RecyclerView's adapter and rows, and the not-found label,
 * and clicks a result to check the intent sent to MusicPlayActivity.
 */
package com.brinedor.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brinedor.music.activities.MusicPlayActivity;
import com.brinedor.music.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brinedor.music.R;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchShowsResultsOrNotFoundAndOpensThePlayer() throws Exception {
        Host.reset();
        Host.startServer();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keyword = (EditText) activity.findViewById(R.id.et_search_name);
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.recyclerview);
        final TextView notFound = (TextView) activity.findViewById(R.id.tv_notfound);
        shadowOf(activity).setCurrentFocus(keyword); // the user is typing in the search field

        // Spaces alone count as no input: a toast appears and no adapter is set.
        keyword.setText("   ");
        activity.findViewById(R.id.iv_search).performClick();
        Host.waitFor(() -> true);
        assertEquals("Please Input words", ShadowToast.getTextOfLatestToast());
        assertNull(results.getAdapter());

        // The upper-case keyword is expected to give two rows, the first titled "Glass Lantern".
        keyword.setText("LANTERN");
        activity.findViewById(R.id.iv_search).performClick();
        // Results are polled for until both the adapter is set and two child rows are laid out.
        Host.waitFor(() -> results.getAdapter() != null && results.getChildCount() == 2);
        assertEquals(View.GONE, notFound.getVisibility());
        assertEquals("Glass Lantern", ((TextView) results.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // Clicking the second row must pass position 1, key 1 and the keyword exactly as typed,
        // upper case included.
        results.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MusicPlayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals("LANTERN", open.getStringExtra("keyword"));
        assertEquals(1, open.getIntExtra("key", -1));

        keyword.setText("no such song");
        // The keyboard's search action must run the same search as the button; with no match the
        // adapter stays set but holds zero items and the not-found label shows.
        activity.onEditorAction(keyword, EditorInfo.IME_ACTION_SEARCH, null);
        Host.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getItemCount());
    }
}
