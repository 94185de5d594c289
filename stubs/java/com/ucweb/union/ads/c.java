// Stand-in for the ad SDK's listener, which can't be had here: the callbacks an interstitial
// (j) reports to. The stand-in only ever calls onAdError.
package com.ucweb.union.ads;

public interface c {

    void onAdLoaded(o ad);

    void onAdClosed(o ad);

    void onAdShowed(o ad);

    void onAdClicked(o ad);

    void onAdError(o ad, a_2 error);
}
