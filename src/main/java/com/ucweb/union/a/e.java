/*
 * Runs on h for c's state 5: drains pendingLines into the writer k, flushes it, asks c.a(long)
 * whether the file should be archived, and passes a.a().d an event carrying state 6 to archive or
 * 7 to finish.
 */
package com.ucweb.union.a;

import java.io.IOException;

final class e
        implements Runnable {
    private c a;

    e(c writer) {
        this.a = writer;
    }

    public final void run() {

        // Polling until empty also takes lines queued during the loop; an IOException drops only
        // that line.
        while (!a.pendingLines.isEmpty()) {
            String line = a.pendingLines.poll();
            try {
                a.k.b(line);
            } catch (IOException ignored) {
            }
        }

        try {
            a.k.flush();
        } catch (IOException ignored) {
        }

        com.ucweb.union.base.d.b writer = a.k;
        long numByteToWrite = writer.a().b;
        long currentFileLength = a.j.length();
        long resultFileLength = currentFileLength + numByteToWrite;

        boolean shouldRotate = a.a(resultFileLength);

        int nextState;
        if (shouldRotate) {
            nextState = 6;
        } else {
            nextState = 7;
        }

        int doNext = 0;

        com.ucweb.union.base.c.a.b b = new com.ucweb.union.base.c.a.b(a, nextState, doNext);
        a.a().d(b);

    }
}
