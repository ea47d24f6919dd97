/*
 * Stand-in for Facebook's Audience Network SDK (no registry here serves it): a banner that stays
 * empty, as there is no ad service behind it.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
