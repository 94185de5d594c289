package com.brinedor.music.widgets;

import android.os.Binder;

/**
 * Keeps a Mp3PlayService reference but has no getter for it.
 */
public class MusicServiceBinder extends Binder {
    final Mp3PlayService service;

    public MusicServiceBinder(Mp3PlayService service) {

        this.service = service;
    }
}
