/*
 * Stand-in for the SDK's I/O buffer, which can't be had here: bytes held by a buffered writer;
 * b is how many are held and not yet written.
 */
package com.ucweb.union.base.d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class c {

    public long b;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    void a(byte[] data) {
        bytes.write(data, 0, data.length);
        b += data.length;
    }

    /**
     * Writes the held bytes to out and empties the buffer.
     */
    void a(OutputStream out) throws IOException {
        bytes.writeTo(out);
        bytes.reset();
        b = 0;
    }
}
