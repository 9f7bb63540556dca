/* Stand-in for the Yandex Mobile Ads SDK (not served for this build): only what AndroidLauncher calls. */
package com.yandex.mobile.ads.banner;

public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize flexibleSize(int width, int height) {
        return new AdSize(width, height);
    }
}
