/* Stand-in for Facebook's Audience Network SDK (no registry here serves it): the banner sizes. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
