/*
 * Drives the rating screen through a Device, reaching it from the menu, and checks it against the
 * stored preferences. The screen's behaviour is checked through the bet and player steppers, the
 * statistics toggle and the play button. The tests also cover the rewarded ad, the interstitial
 * fetched on a second visit, and the rate-us prompt that an open count of five brings up. Each
 * test starts from a new Device, which resets the preference singleton and the ad flags first.
 * Taps are in stage coordinates with y up, and every tap also draws a frame.
 */
package ru.solnodex.game.screens;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.solnodex.game.screens.MenuTest.field;
import static ru.solnodex.game.screens.MenuTest.prefs;

/** The rating and rate-us screens, from the menu. The rating layout sits above the 100 px banner. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    /**
     * Stage points of the bet column and its minus and plus buttons; the players column uses the
     * same button heights at PLAYERS_X.
     */
    static final float BET_X = 640, MINUS_Y = 570, PLUS_Y = 850, PLAYERS_X = 80;

    static Device toRating() {
        Device device = new Device();
        // Set before the menu tap, as the bet test also does, so the menu handles the tap with
        // today's bonus time already stored; the asserts then find the starting balance of 1000.
        prefs().setBonusDayTime(System.currentTimeMillis());
        device.tap(MenuTest.PODKIDNOI_X, MenuTest.PODKIDNOI_Y);
        return device;
    }

    static String bet(Device device) {
        // The asserts compare the label's whole text, including its word, the space and the
        // newline before the amount.
        return ((RatingScreen) device.screen()).labelBet.getText().toString();
    }

    @Test
    public void betPlayersDesksAndPlay() {
        Device device = toRating();                      // balance 1000: bets 100..1000 by 100, from 500
        assertEquals("ставка \n500", bet(device));
        device.tap(BET_X, PLUS_Y);
        assertEquals("ставка \n600", bet(device));
        device.tap(BET_X, 805);                          // the slider's top: all of the balance
        // Plus at the top must leave 1000, the whole balance, so the bet is capped there.
        device.tap(BET_X, PLUS_Y);
        assertEquals("ставка \n1000", bet(device));
        device.tap(BET_X, 615);                          // the slider's bottom
        // Minus at the bottom must leave 100, the lowest step.
        device.tap(BET_X, MINUS_Y);
        assertEquals("ставка \n100", bet(device));
        // 100 + 100 = 200, the stake that the play tap later takes.
        device.tap(BET_X, PLUS_Y);

        // Two minus taps give 2, and three plus taps from there give 4 rather than 5, so 4 is the
        // top of the range.
        device.tap(PLAYERS_X, MINUS_Y);
        device.tap(PLAYERS_X, MINUS_Y);
        assertEquals(2, prefs().getPrefPlayersCount());
        for (int i = 0; i < 3; i++) device.tap(PLAYERS_X, PLUS_Y);
        assertEquals(4, prefs().getPrefPlayersCount());
        assertEquals("4", ((RatingScreen) device.screen()).labelPlayersCount.getText().toString());

        // These counts must show up in the statistics view, along with a 0 for a place that was
        // not set, while the balance is hidden there.
        prefs().setPref1Place(5);
        prefs().setPref4Place(8);
        device.tap(100, 420);                            // statistics
        assertTrue(device.texts().containsAll(java.util.Arrays.asList("5", "0", "8")));
        assertFalse(device.texts().contains("1000"));
        device.tap(100, 420);                            // rating
        assertTrue(device.texts().contains("1000"));

        device.tap(360, 420);                            // play: the stake of 200 is taken
        assertEquals(200, prefs().getBet());
        assertEquals(800, prefs().getMoney());
        GameScreen game = (GameScreen) device.screen();
        assertEquals(4, game.playersCount);
        // With four players the third opponent's hand exists and is dealt six cards.
        assertEquals(6, game.arrayKartyOpponent3.size());
    }

    @Test
    public void theStakeNeverLeavesLessThanAHundred() {
        Device device = new Device();
        prefs().setMoney(150);                           // bets 10..150 from 75
        prefs().setBonusDayTime(System.currentTimeMillis());
        device.tap(MenuTest.PODKIDNOI_X, MenuTest.PODKIDNOI_Y);
        // Play at the default bet of 75: 150 - 75 would leave 75, under 100, so only 50 is taken
        // and the balance stops at 100 while the bet stays 75.
        device.tap(360, 420);
        assertEquals(75, prefs().getBet());
        assertEquals(100, prefs().getMoney());
    }

    @Test
    public void rewardedAdAddsFiveHundredOnce() {
        Device device = toRating();
        device.tap(620, 420);
        // The ad stubs post their callbacks to the main looper, so a second of frames lets them
        // run before the balance is read: 1000 + 500 = 1500.
        device.seconds(1);
        assertEquals(1500, prefs().getMoney());
        assertTrue(device.texts().contains("1500"));
    }

    @Test
    public void secondVisitAsksForTheYandexInterstitialAboveTheBanner() {
        Device device = toRating();
        assertTrue(device.launcher.getBannerShown());
        assertEquals(100f, ((RatingScreen) device.screen()).getBannerHeight(), 0);
        // Kept for an identity check against the launcher's current interstitial object.
        Object ad = field(device.launcher, "mInterYandex");
        device.tap(676, 1236);                           // home
        // Going home shows no interstitial, so the launcher still holds the same object.
        assertSame(ad, field(device.launcher, "mInterYandex"));
        device.tap(MenuTest.PODKIDNOI_X, MenuTest.PODKIDNOI_Y);
        assertNotSame(ad, field(device.launcher, "mInterYandex"));   // shown, dismissed, replaced
    }

    @Test
    public void rateUsRateOpensTheStoreAndIsNotAskedAgain() {
        Device device = new Device();
        prefs().setOpenTimes(5);
        device.tap(MenuTest.PODKIDNOI_X, MenuTest.PODKIDNOI_Y);
        assertTrue(device.screen() instanceof RateUsScreen);
        device.tap(500, 336);                            // OK: rate
        assertTrue(prefs().getPrefLeftReview());
        // Robolectric records started activities instead of launching them, so the rate tap must
        // have queued a view intent for the store page.
        Intent intent = shadowOf(device.launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertTrue(device.screen() instanceof RatingScreen);
        // An open count of 5 brought the prompt up before, so this shows that the review flag
        // alone now keeps it away.
        prefs().setOpenTimes(5);
        device.tap(676, 1236);
        device.tap(MenuTest.PODKIDNOI_X, MenuTest.PODKIDNOI_Y);
        assertTrue(device.screen() instanceof RatingScreen);
    }

    @Test
    public void rateUsCloseGoesOnToRating() {
        Device device = new Device();
        prefs().setOpenTimes(5);
        device.tap(MenuTest.PODKIDNOI_X, MenuTest.PODKIDNOI_Y);
        // The close button, left of OK at the same height.
        device.tap(220, 336);
        assertTrue(device.screen() instanceof RatingScreen);
        assertFalse(prefs().getPrefLeftReview());
    }
}
