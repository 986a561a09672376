// Stand-in for Google's ad service (play-services-ads), which no registry here serves: no ad
// loads, so no callback is ever made.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
