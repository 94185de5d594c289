/*
 * Stand-in for the image-loading library's entry point, which is not served under the names the
 * app calls: Glide.with(context) starts a request on the small loader in g_2.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static g_2 with(Context context) {
        return g_2.b(context);
    }
}
