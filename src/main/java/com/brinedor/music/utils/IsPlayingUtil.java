package com.brinedor.music.utils;

/**
 * Event: the current play state.
 */
public class IsPlayingUtil {
    public final boolean isPlaying;

    public IsPlayingUtil(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
