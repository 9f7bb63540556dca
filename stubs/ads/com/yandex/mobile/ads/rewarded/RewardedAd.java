/* Stand-in for the Yandex Mobile Ads SDK (not served for this build): only what AndroidLauncher calls. */
package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

/** Every load fills; show() consumes the ad and reports it shown, rewarded, then dismissed. */
public class RewardedAd {
    RewardedAdEventListener listener;
    boolean loaded;

    public RewardedAd(Context context) {
    }

    /**
     * Ignores the id, whereas the SDK fails a load without one.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShown();
                listener.onRewarded(new Reward());
                listener.onAdDismissed();
            }
        });
    }
}
