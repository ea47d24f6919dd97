/* Stand-in for Google's Mobile Ads SDK (no registry here serves it in usable form). */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
