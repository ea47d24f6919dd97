/*
 * Starts the Audience Network SDK with an instance of this class as its init listener, which logs
 * the SDK's result message under the FBAudienceNetwork tag once initialization finishes.
 */
package com.zenrilio.protection.findstolen.lostphone;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class Ads_Initialize_Helper implements AudienceNetworkAds.InitListener{

    public static void initialize(Context context){

        AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(new Ads_Initialize_Helper())
                .initialize();
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
