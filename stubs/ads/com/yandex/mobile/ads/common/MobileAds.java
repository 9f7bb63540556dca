/* Stand-in for the Yandex Mobile Ads SDK (not served for this build): only what AndroidLauncher calls. */
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Like a demo ad unit, every request fills; callbacks are posted to the main looper. */
public class MobileAds {
    public static void initialize(Context context, final InitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationCompleted();
            }
        });
    }

    /**
     * Not part of the SDK's MobileAds: the stub ads use it to run their callbacks on a later
     * main-looper pass.
     */
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
