// Stand-in for the StartApp SDK's StartAppSDK: nothing to initialise, there is no ad server here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Context context, String devId, String appId, boolean returnAds) {
    }
}
