/*
 * Robolectric tests that drive the launcher's ad methods the way the game does and read its
 * private ad objects by reflection through MenuTest.field. Each test builds a fresh Device, calls
 * a show method several times in a row, and checks which network served each call, which one was
 * spent and which one reloaded. Rewarded callbacks arrive as main-looper tasks, so that test runs
 * the queue one task at a time to see each callback in order.
 */
package ru.solnodex.game;

import android.os.Looper;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnodex.game.screens.MenuTest.field;

/** Ad routing through the launcher, as the game calls it; every stand-in request fills. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Reads mInterYandex anew on every call, because a reload replaces the object; the tests
     * compare identities to detect that.
     */
    static InterstitialAd interstitial(Device device) {
        return (InterstitialAd) field(device.launcher, "mInterYandex");
    }

    @Test
    public void bannerIsMeasuredOffScreenThenShownAtTheBottom() {
        // An activity that is only created, with no layout pass, has no banner height yet, so
        // showBanner must leave the banner unshown.
        AndroidLauncher early = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        early.showBanner();
        assertFalse(early.getBannerShown());            // no height yet

        Device device = new Device();
        View banner = (View) field(device.launcher, "mBannerAdView");
        assertEquals(100, device.launcher.getBannerHeight());
        assertNull(banner.getParent());
        device.launcher.showBanner();
        device.frame();
        assertTrue(device.launcher.getBannerShown());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A bottom of 1280 puts the banner against the lower edge of the 1280-pixel-high screen.
        assertEquals(1280, banner.getBottom());
        // Reloading while the banner is shown must keep it attached and visible rather than detach
        // it to measure again.
        device.launcher.loadBanner();                   // a new load is measured while shown
        device.frame();
        assertNotNull(banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialTriesYandexThenIronSourceThenReloadsBoth() {
        Device device = new Device();
        InterstitialAd first = interstitial(device);
        device.launcher.showInterstitialAd();           // Yandex
        assertFalse(first.isLoaded());
        assertTrue(IronSource.isInterstitialReady());
        device.launcher.showInterstitialAd();           // IronSource, and Yandex reloads
        assertFalse(IronSource.isInterstitialReady());
        InterstitialAd second = interstitial(device);
        assertNotSame(first, second);
        // With neither network ready, both reload, and one frame later all three readiness checks
        // hold.
        device.launcher.showInterstitialAd();           // neither: both reload
        device.frame();
        assertTrue(interstitial(device).isLoaded());
        assertTrue(IronSource.isInterstitialReady());
        assertTrue(device.launcher.getInterstitialYaLoaded());
    }

    @Test
    public void ratingScreenInterstitialIsYandexOnly() {
        Device device = new Device();
        device.launcher.showInterstitialAdRatingScreen();
        InterstitialAd shown = interstitial(device);
        assertFalse(shown.isLoaded());
        device.launcher.showInterstitialAdRatingScreen();   // Yandex is spent: IronSource stays unshown
        assertTrue(IronSource.isInterstitialReady());
        assertNotSame(shown, interstitial(device));
    }

    @Test
    public void rewardedTriesYandexThenIronSourceThenSaysThereIsNone() {
        Device device = new Device();
        // Captured first, so the callbacks that the three calls post can be run one at a time
        // afterwards.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        device.launcher.showRewardedVideoAd();          // Yandex
        assertTrue(IronSource.isRewardedVideoAvailable());
        device.launcher.showRewardedVideoAd();          // IronSource
        assertFalse(IronSource.isRewardedVideoAvailable());
        device.launcher.showRewardedVideoAd();          // none
        assertEquals("НЕТ РЕКЛАМЫ ДЛЯ ПОКАЗА", ShadowToast.getTextOfLatestToast());

        // Tasks run in the order the calls posted them, so each runOneTask isolates one network's
        // callbacks, and the reward flag is cleared between them.
        looper.runOneTask();                            // Yandex: shown, rewarded, dismissed
        assertTrue(MyGame.rewarded);
        MyGame.rewarded = false;
        looper.runOneTask();                            // Yandex reloads the shown ad
        assertFalse(MyGame.rewarded);
        looper.runOneTask();                            // IronSource: opened, rewarded, closed
        assertTrue(MyGame.rewarded);
    }
}
