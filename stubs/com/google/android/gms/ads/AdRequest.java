/* Stand-in for Google's Mobile Ads SDK (no registry here serves it in usable form). */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
