/*
 * Returned by Mp3PlayService.onBind; getService hands bound clients the service object itself.
 */
package com.brinedor.music.widgets;

import android.os.Binder;

public class PlayerBinder extends Binder {

    final Mp3PlayService service;

    public PlayerBinder(Mp3PlayService service) {
        this.service = service;
    }


    public Mp3PlayService getService() {

        return service;
    }


}
