package com.brinedor.music.utils;

/**
 * Event: the service reports the index of the track it is preparing.
 */
public class ServiceEventUtils {
    private final int position;

    public ServiceEventUtils(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
