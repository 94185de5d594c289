/*
 * Holds one saved music entry as a row of the collection_music table, mapped through xUtils column
 * annotations with id as the primary key; DbHelper saves, lists and deletes these rows.
 */
package com.brinedor.music.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "collection_music")
public class CollectionMusicBean {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "musicbaneurl")
    public String musicbaneurl;
    @Column(name = "musicimgurl")
    public String musicimgurl;

    /**
     * Empty constructor; every field starts as null or 0 until a setter or the database fills it.
     */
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
     * Mapped to its own column like the fields above, though it sits after the accessors.
     */
    @Column(name = "musicplayurl")
    public String musicplayurl;

}
