// Stand-in for the ad SDK's error, which can't be had here: a code and a message, handed to
// c.onAdError. The stand-in's only error is NO_FILL ("no ad").
package com.ucweb.union.ads;

public class a_2 {

    public static final int NO_FILL = 1001;

    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
