/*
 * Drives the menu under Robolectric by tapping screen coordinates, and supplies helpers that
 * GameTest and AdsTest share: the preferences shortcut, reflective field reads and a sprite-region
 * check. The tests cover the saved game mode and the review prompt on every sixth choice, and the
 * settings screen and its effect on a game. They also cover the daily bonus, claimed by hand,
 * doubled through a rewarded ad, and opened by itself after twelve hours.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;
import stubs.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The menu's jobs, tapped where the buttons are: square18 is 40 px, the centre (360, 640). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Tap points on the 720 x 1280 screen: both mode buttons sit at x 360, and settings and bonus
     * share the row at y 350.
     */
    static final float PODKIDNOI_X = 360, PODKIDNOI_Y = 636, PEREVODNOI_Y = 496;
    static final float SETTINGS_X = 270, BONUS_X = 450, MENU_ROW_Y = 350;

    static MyPreferense prefs() {
        return MyPreferense.getInstance();
    }

    /**
     * Reads only fields declared on the owner's own class, not inherited ones, and wraps any
     * reflection failure in an unchecked exception so callers need no throws clause.
     */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A sprite counts as showing a region when both use the same texture page and start at the
     * same x and y; width and height are not compared.
     */
    static boolean shows(Sprite sprite, TextureAtlas.AtlasRegion region) {
        return sprite.getTexture() == region.getTexture() && sprite.getRegionX() == region.getRegionX()
                && sprite.getRegionY() == region.getRegionY();
    }

    @Test
    public void modeIsSavedAndEverySixthChoiceAsksForAReview() {
        Device device = new Device();
        prefs().setBonusDayTime(System.currentTimeMillis());   // keeps the bonus popup shut
        for (int i = 1; i <= 5; i++) {
            // Odd i taps the lower button and stores 1, even i the upper one and stores 0; the tap
            // at (676, 1236) then returns from the rating screen to the menu.
            device.tap(PODKIDNOI_X, i % 2 == 0 ? PODKIDNOI_Y : PEREVODNOI_Y);
            assertEquals(i % 2 == 0 ? 0 : 1, prefs().getPrefGame());
            assertTrue(device.screen() instanceof RatingScreen);
            device.tap(676, 1236);
            assertTrue(device.screen() instanceof ChooseGameScreen);
        }
        // The sixth choice opens RateUsScreen instead of the rating screen and resets openTimes to
        // 0.
        device.tap(PODKIDNOI_X, PODKIDNOI_Y);
        assertTrue(device.screen() instanceof RateUsScreen);
        assertEquals(0, prefs().getOpenTimes());
    }

    @Test
    public void settingsAreSavedShownAndUsed() {
        Device device = new Device();
        device.tap(SETTINGS_X, MENU_ROW_Y);
        SettingsScreen settings = (SettingsScreen) device.screen();

        device.tap(520, 880);                 // deck: "Выбрать"
        device.tap(500, 540);                 // the second deck
        assertEquals(1, prefs().getCard());
        device.tap(658, 938);                 // close the overlay

        device.tap(520, 796);                 // background: "Выбрать"
        for (Object actor : device.actors()) assertFalse(actor instanceof Card);   // the deck overlay is gone
        device.tap(500, 540);                 // the third background
        assertEquals(2, prefs().getBackground());
        assertTrue(shows((Sprite) field(settings.background, "sprite"), LoadTexture.common.findRegion("background3")));
        device.tap(658, 938);

        device.tap(540, 712);                 // sort by suit
        assertTrue(prefs().getPrefSortSuit());
        // From the default 2, three taps end at 4 for speed and five taps end at 1 for difficulty,
        // so each count stops at its limit.
        for (int i = 0; i < 3; i++) device.tap(400, 628);   // speed +
        assertEquals(4, prefs().getPrefSpeed());
        assertEquals("4", settings.labelSpeedCount.getText().toString());
        for (int i = 0; i < 5; i++) device.tap(640, 544);   // difficulty -
        assertEquals(1, prefs().getPrefDifficult());
        assertEquals("1", settings.labelDifficultCount.getText().toString());

        device.tap(658, 938);                 // close: home
        assertTrue(device.screen() instanceof ChooseGameScreen);
        device.tap(SETTINGS_X, MENU_ROW_Y);
        // A newly opened settings screen shows the saved 4.
        assertEquals("4", ((SettingsScreen) device.screen()).labelSpeedCount.getText().toString());
        device.tap(658, 938);

        device.tap(PODKIDNOI_X, PODKIDNOI_Y);
        device.tap(360, 420);                 // play
        // The deck chosen above reaches the game: its cards draw from the card1 atlas.
        Card card = ((GameScreen) device.screen()).arrayKartyPlayer.get(0);
        assertSame(LoadTexture.card1.getTextures().first(), card.sprite.getTexture());
    }

    @Test
    public void dailyBonusPaysOncePerTwelveHoursAndAdvancesTheDay() {
        Device device = new Device();
        // Day 6 pays 600 and day 3 pays 300 in the next test; claiming day 6 wraps bonusDay back
        // to 1.
        prefs().setBonusDay(6);
        int money = prefs().getMoney();
        device.tap(BONUS_X, MENU_ROW_Y);
        assertTrue(device.texts().contains("X2 при просмотре рекламы"));
        device.tap(140, 340);                 // checkbox off: no doubling, no ad
        device.tap(160, 750);                 // day 1's tile on day 6: nothing
        assertEquals(money, prefs().getMoney());
        device.tap(560, 510);                 // day 6's tile: 600 coins
        assertEquals(money + 600, prefs().getMoney());
        assertTrue(device.texts().contains("Бонус\n600 монет"));
        assertEquals(1, prefs().getBonusDay());
        // The claim time is stamped within the last minute.
        assertTrue(prefs().getBonusDayTime() > System.currentTimeMillis() - 60000);
        device.tap(658, 914);                 // close the result
        assertFalse(device.texts().contains("Бонус\n600 монет"));

        device.tap(BONUS_X, MENU_ROW_Y);
        // Within twelve hours of that stamp even the due day pays nothing, though the popup still
        // opens.
        device.tap(160, 750);                 // day 1 within 12 h: nothing
        assertEquals(money + 600, prefs().getMoney());
        assertTrue(device.texts().contains("X2 при просмотре рекламы"));
        device.tap(658, 914);                 // close the popup
        assertFalse(device.texts().contains("X2 при просмотре рекламы"));
    }

    @Test
    public void doubledBonusAsksForARewardedAd() {
        Device device = new Device();
        prefs().setBonusDay(3);
        int money = prefs().getMoney();
        device.tap(BONUS_X, MENU_ROW_Y);
        // The checkbox starts on, so this pays twice the 300 of day 3 at once and then asks for an
        // ad.
        device.tap(560, 750);                 // day 3 tile, checkbox on: 2 x 300
        assertEquals(money + 600, prefs().getMoney());
        // The rewarded flag is set only once the ad's callbacks have run over the next frames.
        device.frames(3);
        assertTrue(MyGame.rewarded);
    }

    @Test
    public void bonusOpensByItselfTwelveHoursAfterTheLastClaim() {
        Device device = new Device();
        // The first visit moves bonusDay to 1 and leaves the popup closed.
        device.tap(PODKIDNOI_X, PODKIDNOI_Y); // the rating screen counts the visit
        device.tap(676, 1236);
        assertEquals(1, prefs().getBonusDay());
        assertFalse(device.texts().contains("X2 при просмотре рекламы"));
        // Backdating the claim by 13 hours, past the 12-hour gap, makes the next return to the
        // menu open the popup by itself.
        prefs().setBonusDayTime(System.currentTimeMillis() - 13 * 3600 * 1000L);
        device.tap(PODKIDNOI_X, PODKIDNOI_Y);
        device.tap(676, 1236);
        assertTrue(device.texts().contains("X2 при просмотре рекламы"));
    }
}
