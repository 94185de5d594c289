/*
 * Holds the list request's reply: a data list of song entries, each giving a name, a play URL, a
 * time, an image URL and a thumbnail URL as strings. With getters only, it is filled by a
 * reflection-based parser such as Gson.
 */
package com.brinedor.music.bean;

import java.util.List;

/**
 * Reply of the list request. Field names are the payload keys, as in SearchBean.
 */
public class MusicBean {
    /**
     * Stays null when the reply has no data key, so callers of getData must allow for null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String musicName;
        private String musicUrl;
        private String musicTime;
        private String musicImgUrl;
        private String musicThumbUrl;

        public String getMusicName() {
            return musicName;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public String getMusicTime() {
            return musicTime;
        }

        public String getMusicImgUrl() {
            return musicImgUrl;
        }

        public String getMusicThumbUrl() {
            return musicThumbUrl;
        }
    }
}
