// Stand-in for Google's ad service (play-services-ads), which no registry here serves: no ad is
// ever fetched.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
