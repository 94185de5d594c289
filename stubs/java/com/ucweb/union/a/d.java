/*
 * Stand-in for the log writer library's open task (state 2), which can't be had here. On the pool
 * it makes the work and archive directories, lets the subclass pick the file to reopen from the
 * work directory (a(File[]), may be null), sets m and posts state 3.
 */
package com.ucweb.union.a;

import java.io.File;

final class d implements Runnable {

    private final c a;

    d(c writer) {
        this.a = writer;
    }

    public final void run() {
        File work = new File(a.i);
        work.mkdirs();
        new File(a.archiveDirectory).mkdirs();
        File[] files = work.listFiles();
        a.m = a.a(files != null ? files : new File[0]);
        a.a().d(new com.ucweb.union.base.c.a.b(a, 3, 0));
    }
}
