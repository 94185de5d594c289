// Stand-in for the ad SDK's ad object, which can't be had here: the ad a listener callback is
// about. It carries nothing, since no ad is ever served.
package com.ucweb.union.ads;

public class o {
}
