package com.brinedor.music.widgets;

import android.os.Binder;

/**
 * Keeps a MusicPlayService reference but has no getter for it.
 */
public class MusicServiceBinder extends Binder {
    final MusicPlayService service;

    public MusicServiceBinder(MusicPlayService paramMusicPlayService) {

        service = paramMusicPlayService;
    }
}
