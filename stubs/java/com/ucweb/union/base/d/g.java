/*
 * Stand-in for the SDK's I/O factory, which can't be had here: a(OutputStream) wraps a stream as
 * a sink, a(sink) puts a buffered writer on it.
 */
package com.ucweb.union.base.d;

import java.io.OutputStream;

public final class g {

    public static s a(OutputStream out) {
        return new s(out);
    }

    public static b a(s sink) {
        return new b(sink);
    }
}
