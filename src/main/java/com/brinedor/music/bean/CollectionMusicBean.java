package com.brinedor.music.bean;

/**
 * Row type DbHelper stores and reads back. removeData deletes rows by matching id, so id must be
 * set and tell one entry apart from every other.
 */
public class CollectionMusicBean {
    public int id;
    public String musicbaneurl;
    public String musicimgurl;

    public CollectionMusicBean( ) {

    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMusicbaneurl() {
        return musicbaneurl;
    }

    public void setMusicbaneurl(String musicbaneurl) {
        this.musicbaneurl = musicbaneurl;
    }

    public String getMusicimgurl() {
        return musicimgurl;
    }

    public void setMusicimgurl(String musicimgurl) {
        this.musicimgurl = musicimgurl;
    }

    public String getMusicplayurl() {
        return musicplayurl;
    }

    public void setMusicplayurl(String musicplayurl) {
        this.musicplayurl = musicplayurl;
    }

    /**
     * Declared after its accessors but stored like the other public fields.
     */
    public String musicplayurl;

}
