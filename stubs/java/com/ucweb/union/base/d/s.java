/*
 * Stand-in for the SDK's I/O sink, which can't be had here: the output stream a buffered writer
 * writes into.
 */
package com.ucweb.union.base.d;

import java.io.OutputStream;

public final class s {

    final OutputStream a;

    s(OutputStream out) {
        this.a = out;
    }
}
