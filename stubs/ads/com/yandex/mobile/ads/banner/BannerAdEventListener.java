/* Stand-in for the Yandex Mobile Ads SDK (not served for this build): only what AndroidLauncher calls. */
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface BannerAdEventListener {
    void onAdLoaded();
    void onAdFailedToLoad(AdRequestError adRequestError);
    void onAdClicked();
    void onLeftApplication();
    void onReturnedToApplication();
    void onImpression(ImpressionData impressionData);
}
