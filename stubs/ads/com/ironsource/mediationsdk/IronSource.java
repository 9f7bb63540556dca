/* Stand-in for the IronSource mediation SDK (not served for this build): only what AndroidLauncher calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/** Every load fills, posted to the main looper; a show consumes the ad. */
public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    static LevelPlayInterstitialListener interstitialListener;
    static LevelPlayRewardedVideoListener rewardedListener;
    static boolean interstitialReady;
    static boolean rewardedAvailable;

    /**
     * Ignores its arguments and does nothing, unlike the SDK, which starts mediation for the given
     * ad units here.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                interstitialListener.onAdReady(new AdInfo());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Shows even when no ad is ready, whereas the SDK reports onAdShowFailed in that case.
     */
    public static void showInterstitial() {
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                AdInfo adInfo = new AdInfo();
                interstitialListener.onAdOpened(adInfo);
                interstitialListener.onAdShowSucceeded(adInfo);
                interstitialListener.onAdClosed(adInfo);
            }
        });
    }

    public static void loadRewardedVideo() {
        post(new Runnable() {
            @Override
            public void run() {
                rewardedAvailable = true;
                rewardedListener.onAdAvailable(new AdInfo());
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static void showRewardedVideo() {
        rewardedAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                AdInfo adInfo = new AdInfo();
                rewardedListener.onAdOpened(adInfo);
                rewardedListener.onAdRewarded(new Placement(), adInfo);
                rewardedListener.onAdClosed(adInfo);
            }
        });
    }
}
