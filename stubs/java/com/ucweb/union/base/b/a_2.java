/*
 * Stand-in for the SDK's stats reporter, which can't be had here: a stats notice is written out
 * as a log line.
 */
package com.ucweb.union.base.b;

import java.io.File;

public class a_2 {

    public void b(int code, File archived) {
        System.out.println("stats 0x" + Integer.toHexString(code) + " archived " + archived);
    }
}
