// Stand-in for the auto-layout library's per-view sizing, which can't be had here:
// a(View) would rescale a view's sizes to the screen; here it leaves the view as it is.
package com.zhy.autolayout.c;

import android.view.View;

public class c {

    public static void a(View view) {
    }
}
