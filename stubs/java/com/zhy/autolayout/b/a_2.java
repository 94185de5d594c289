// Stand-in for the auto-layout library's config, which can't be had here: c() is the single
// instance, b() its init, which has nothing to read since no sizes are rescaled.
package com.zhy.autolayout.b;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 c() {
        return INSTANCE;
    }

    public void b() {
    }
}
