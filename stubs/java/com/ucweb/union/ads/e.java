/*
 * Stand-in for the ad SDK's stream helper, which can't be had here: closes a writer quietly.
 */
package com.ucweb.union.ads;

import java.io.IOException;

public final class e {

    public static void a(com.ucweb.union.base.d.b writer) {
        try {
            writer.close();
        } catch (IOException ignored) {
        }
    }
}
