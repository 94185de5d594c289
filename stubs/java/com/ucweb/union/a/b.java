/*
 * Stand-in for the log writer library's notice, which can't be had here: the writer that sent it
 * and a code (0xffffff9c opened, 0xffffff9b archived, 0xffffff9a idle).
 */
package com.ucweb.union.a;

final class b {

    final c a;

    final int b;

    b(c writer, int code) {
        this.a = writer;
        this.b = code;
    }
}
