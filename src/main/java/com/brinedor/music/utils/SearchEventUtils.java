package com.brinedor.music.utils;

import com.brinedor.music.bean.SearchBean;

import java.util.List;

/**
 * Event: the player hands the service the search results it opened a track from.
 */
public class SearchEventUtils {
    public final int key;
    public final int position;
    public final List<SearchBean.DataBean> been;

    public SearchEventUtils(int key, int position, List<SearchBean.DataBean> been) {
        this.key = key;
        this.position = position;
        this.been = been;
    }
}
