/*
 * Models a search result as a list of DataBean entries. Each entry carries an id, name, URL and
 * time string, a full image and a thumbnail with their pixel sizes, and a counter nested two
 * levels deep that holds an integer count. It is a plain holder: the getters and setters only
 * store and return values, with no checks or derived fields.
 */
package com.brinedor.music.bean;

import java.util.List;

public class SearchBean {
    /**
     * Null until setData is called; no empty list is created, so callers of getData must handle
     * null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built without an enclosing SearchBean instance.
     */
    public static class DataBean {
        /**
         * Kept as a String, so the id is stored and passed as text rather than a number.
         */
        private String musicid;
        private String musicName;
        private String musicUrl;
        private String musicTime;

        private String musicImgUrl;
        /**
         * Sizes are ints, so a size that was never set reads as 0, not null.
         */
        private int musicImgWidth;
        private int musicImgHeight;

        /**
         * The thumbnail fields follow the same pattern as the image fields above, for a second
         * picture with its own size.
         */
        private String musicThumbUrl;
        private int musicThumbWidth;
        private int musicThumbHeight;
        /**
         * Reaching the count takes getCounter().getData().getMusic_post_ups(), and either object
         * along the way may be null.
         */
        private CounterBean counter;

        public String getMusicid() {
            return musicid;
        }

        public void setMusicid(String musicid) {
            this.musicid = musicid;
        }



        public String getMusicName() {
            return musicName;
        }

        public void setMusicName(String musicName) {
            this.musicName = musicName;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public String getMusicTime() {
            return musicTime;
        }

        public void setMusicTime(String musicTime) {
            this.musicTime = musicTime;
        }

        public String getMusicImgUrl() {
            return musicImgUrl;
        }

        public void setMusicImgUrl(String musicImgUrl) {
            this.musicImgUrl = musicImgUrl;
        }

        public int getMusicImgWidth() {
            return musicImgWidth;
        }

        public void setMusicImgWidth(int musicImgWidth) {
            this.musicImgWidth = musicImgWidth;
        }

        public int getMusicImgHeight() {
            return musicImgHeight;
        }

        public void setMusicImgHeight(int musicImgHeight) {
            this.musicImgHeight = musicImgHeight;
        }

        public String getMusicThumbUrl() {
            return musicThumbUrl;
        }

        public void setMusicThumbUrl(String musicThumbUrl) {
            this.musicThumbUrl = musicThumbUrl;
        }

        public int getMusicThumbWidth() {
            return musicThumbWidth;
        }

        public void setMusicThumbWidth(int musicThumbWidth) {
            this.musicThumbWidth = musicThumbWidth;
        }

        public int getMusicThumbHeight() {
            return musicThumbHeight;
        }

        public void setMusicThumbHeight(int musicThumbHeight) {
            this.musicThumbHeight = musicThumbHeight;
        }

        public CounterBean getCounter() {
            return counter;
        }

        public void setCounter(CounterBean counter) {
            this.counter = counter;
        }

        /**
         * Only wraps an UpDataBean and adds no fields of its own.
         */
        public static class CounterBean {
            private UpDataBean data;

            public UpDataBean getData() {
                return data;
            }

            public void setData(UpDataBean data) {
                this.data = data;
            }

            public static class UpDataBean {


                /**
                 * Unlike the camelCase fields above, this name uses underscores, and its accessors
                 * keep that spelling.
                 */
                private int music_post_ups;

                public int getMusic_post_ups() {
                    return music_post_ups;
                }

                public void setMusic_post_ups(int music_post_ups) {
                    this.music_post_ups = music_post_ups;
                }
            }
        }
    }
}
