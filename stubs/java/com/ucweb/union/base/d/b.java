/*
 * Stand-in for the SDK's buffered writer, which can't be had here: b(line) buffers the line and a
 * newline (UTF-8) and writes out once 8 KB are held, flush() writes the rest, close() flushes and
 * closes the stream (once: closing again does nothing), a() gives the buffer.
 */
package com.ucweb.union.base.d;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class b implements Closeable, Flushable {

    private static final int SEGMENT = 8192;

    private final s a;

    private final c c = new c();

    private boolean closed;

    b(s sink) {
        this.a = sink;
    }

    public void b(String line) throws IOException {
        c.a((line + "\n").getBytes(StandardCharsets.UTF_8));
        if (c.b >= SEGMENT) {
            c.a(a.a);
        }
    }

    public c a() {
        return c;
    }

    @Override
    public void flush() throws IOException {
        c.a(a.a);
        a.a.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            flush();
        } finally {
            a.a.close();
        }
    }
}
