/* Stand-in for Google's Mobile Ads SDK (no registry here serves it in usable form): why a load failed. */
package com.google.android.gms.ads;

public class LoadAdError {
}
