// Stand-in for AppsFlyer's licence-verification library (com.appsflyer:lvl), which the AppsFlyer SDK
// calls but no registry serves. The real one asks Google Play's licensing service; there is none
// here, so every check ends in onLvlFailure (never in a "licensed" result).
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    private AppsFlyerLVL() {
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Google Play licensing service is not available"));
    }
}
