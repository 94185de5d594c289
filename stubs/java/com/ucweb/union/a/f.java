/*
 * Stand-in for the log writer library's close task (state 9), which can't be had here. On the pool
 * it closes the writer k (through com.ucweb.union.ads.e.a), then posts state 10 with action 0,
 * where the file is archived.
 */
package com.ucweb.union.a;

final class f implements Runnable {

    private final c a;

    f(c writer) {
        this.a = writer;
    }

    public final void run() {
        com.ucweb.union.ads.e.a(a.k);
        a.a().d(new com.ucweb.union.base.c.a.b(a, 10, 0));
    }
}
