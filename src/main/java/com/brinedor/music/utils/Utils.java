/*
 * Formats millisecond times for display as m:ss or h:mm:ss.
 */
package com.brinedor.music.utils;

import java.util.Locale;

public class Utils {

    /**
     * Milliseconds as the player shows them: 65000 is "1:05", 3725000 is "1:02:05".
     */
    public String stringForTime(int timeMs) {
        // Leftover milliseconds are dropped: 65999 still gives "1:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        // Minutes are not padded below an hour: 5000 gives "0:05".
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
