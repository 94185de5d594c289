// Stand-in for the crash-report SDK, which can't be had here: with(...) accepts the kits and
// does nothing; no reports are collected or sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}
