// Stand-in for the ad SDK's entry point, which can't be had here: a(Context) is the SDK init
// and has nothing to set up, since every request is answered "no ad" (see j).
package com.ucweb.union.ads;

import android.content.Context;

public class p {

    public static void a(Context context) {
    }
}
