// Stand-in for the crash-report kit, which can't be had here: an empty kit for Fabric.with.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
