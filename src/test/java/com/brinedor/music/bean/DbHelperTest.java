package com.brinedor.music.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The favourites store. DbHelper keeps its DbManager in a static that outlives Robolectric's
 * per-test app (rows stay from test to test), so all cases run in one method on a cleared table.
 */
@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private static List<String> urls(List<CollectionMusicBean> beans) {
        List<String> urls = new ArrayList<>();
        for (CollectionMusicBean bean : beans) {
            urls.add(bean.musicbaneurl);
        }
        return urls;
    }

    @Test
    public void keepsTheTenNewestAndRemoves() {
        DbHelper db = DbHelper.getInstance();
        db.removeAll();
        assertNull(db.findAll());

        for (int n = 1; n <= 11; n++) {
            CollectionMusicBean bean = new CollectionMusicBean();
            bean.musicbaneurl = "song" + n;
            db.addData(bean);
        }
        List<CollectionMusicBean> all = db.findAll();
        assertEquals(Arrays.asList("song11", "song10", "song9", "song8", "song7", "song6",
                "song5", "song4", "song3", "song2"), urls(all));

        db.removeData(all.get(1));
        assertEquals(Arrays.asList("song11", "song9", "song8", "song7", "song6",
                "song5", "song4", "song3", "song2"), urls(db.findAll()));

        db.removeAll();
        assertNull(db.findAll());
    }
}
