/*
 * Stand-in for the SDK's runtime helper, which can't be had here. g() is called at the top of the
 * file-moving methods and does nothing here; e() gives this process's id, which goes into the
 * work file names.
 */
package com.ucweb.union.base.a;

public final class a_2 {

    public static void g() {
    }

    public static long e() {
        return ProcessHandle.current().pid();
    }
}
