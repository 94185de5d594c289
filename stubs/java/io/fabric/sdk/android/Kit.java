// Stand-in for the crash-report SDK's kit base class, which can't be had here: a kit is only
// something Fabric.with can be handed.
package io.fabric.sdk.android;

public abstract class Kit {
}
