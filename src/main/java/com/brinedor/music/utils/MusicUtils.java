package com.brinedor.music.utils;

import com.brinedor.music.bean.MusicBean;

import java.util.List;

/**
 * Event: the player hands the service the list it opened a track from.
 */
public class MusicUtils {
    public final int key;
    public final int position;
    public final List<MusicBean.DataBean> bean;

    public MusicUtils(int key, int position, List<MusicBean.DataBean> bean) {
        this.key = key;
        this.position = position;
        this.bean = bean;
    }
}
