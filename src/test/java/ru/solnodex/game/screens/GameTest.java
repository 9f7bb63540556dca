/*
 * Plays whole games of both modes on a Robolectric device, starting from the menu and the rating
 * screen and making the player's moves by drags and taps. Each step waits until every action has
 * finished, as a person would. startGame fixes the player count, speed and shuffle seed so that
 * each deal and its outcome repeat. play runs a simple strategy to the end and reports what it
 * did. The tests then check the deal, the payout, the stored place counts, and the buttons on the
 * finish screen and in the game.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.utility.LoadTexture;
import stubs.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.screens.MenuTest.field;
import static ru.solnodex.game.screens.MenuTest.prefs;
import static ru.solnodex.game.screens.MenuTest.shows;

/** Whole games from the rating screen's play button, the player's moves made by touch. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /** Menu, mode, rating screen, play: at speed 4 with a deck shuffled from the seed. */
    static Device startGame(int players, int mode, long seed) {
        Device device = new Device();
        // Marks the bonus as just claimed, so the bonus popup that opens by itself after twelve
        // hours does not cover the menu.
        prefs().setBonusDayTime(System.currentTimeMillis());
        prefs().setPrefSpeed(4);
        prefs().setPrefPlayersCount(players);
        device.tap(MenuTest.PODKIDNOI_X, mode == 0 ? MenuTest.PODKIDNOI_Y : MenuTest.PEREVODNOI_Y);
        try {
            // Replaces MyGame's private random after the menu tap and before the play tap at (360,
            // 420), so the shuffle depends on the seed alone.
            Field random = MyGame.class.getDeclaredField("random");
            random.setAccessible(true);
            random.set(device.game(), new Random(seed));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        device.tap(360, 420);
        return device;
    }

    /** A person waits for the cards to land: no actor and no stage has an action running. */
    static boolean settled(Device device) {
        // Stage roots are checked as well as actors; a single running action anywhere makes the
        // strategy wait for the next frame.
        for (Stage stage : device.stages()) if (stage.getRoot().hasActions()) return false;
        for (Actor actor : device.actors()) if (actor.hasActions()) return false;
        return true;
    }

    static void playCard(Device device, Card card) {
        // Drags from 180 px above the card's origin straight up by 400 px, out of the hand and
        // onto the table; the offset of 10 keeps x inside the card.
        device.drag(card.getX() + 10, card.getY() + 180, card.getX() + 10, card.getY() + 580);
    }

    /** The region that the action button shows: button_beru, button_bito or button_pas. */
    static String face(GameScreen game) {
        // Matches the button sprite's texture and region origin against each atlas region in turn;
        // "?" means none of the three matched.
        for (String name : new String[]{"button_beru", "button_bito", "button_pas"})
            if (shows((Sprite) field(game.buttonUser, "sprite"), LoadTexture.button_user.findRegion(name))) return name;
        return "?";
    }

    static Card firstUnbeaten(GameScreen game) {
        // Returns the earliest table card with bitajaKarta false, or null on an empty table or
        // when every card has it set.
        for (Card card : game.arrayKartyStol) if (!card.bitajaKarta) return card;
        return null;
    }

    /** A plain suit is cheaper than a trump; within either, the lower value. Anything beats null. */
    static boolean cheaper(Card card, Card than) {
        // A plain 10 is cheaper than a trump 6, and a plain 7 is cheaper than a plain 9; any card
        // is cheaper than null, so a scan's first card becomes its starting pick.
        return than == null || (card.trump == than.trump ? card.value < than.value : !card.trump);
    }

    /** The lowest card that beats the given one, a plain suit before a trump; null if none. */
    static Card lowestBeating(List<Card> hand, Card attack) {
        Card pick = null;
        for (Card card : hand) {
            // A card beats when it has the attack's suit and a higher value, or when it is a trump
            // against a plain card; && binds before ||, so a higher trump against a trump falls
            // under the first clause.
            boolean beats = card.suit == attack.suit && card.value > attack.value || card.trump && !attack.trump;
            if (beats && cheaper(card, pick)) pick = card;
        }
        return pick;
    }

    /**
     * Plays to the end: leads the lowest card, beats with the lowest card that can, else takes,
     * throws in a card of a value on the table once a round, and passes or calls "бито" when offered. With transfers on, a defender holding a card of the
     * attack's value transfers, and given the choice for a trump, transfers once, then beats.
     * Returns the faces of the action button that were tapped, and the transfers seen.
     */
    static Set<String> play(Device device, boolean transfers) {
        GameScreen game = (GameScreen) device.screen();
        Set<String> tapped = new HashSet<>();
        int choices = 0;
        // The attack card already answered by a transfer, so the same attack is never transferred
        // twice.
        Card triedTransfer = null;
        // Table size at the last throw-in try; a new try waits until the size changes, which gives
        // the once-a-round rule.
        int thrownAt = -1;
        // 300 * 30 frames caps a game that never ends, so the assert after the loop fails instead
        // of the test hanging.
        for (int f = 0; f < 300 * 30 && !game.konecIgri; f++) {
            device.frame();
            // A bot transfer shows only in a label, so every frame is scanned, even one that has
            // not settled.
            for (String text : new String[]{game.labelOpponent1.getText().toString(), game.labelOpponent2.getText().toString(),
                    game.labelOpponent3.getText().toString()}) if (text.equals("переводит")) tapped.add("bot transfer");
            if (!settled(device)) continue;
            if (game.knopkaPerevestiUser.hasParent()) {
                tapped.add(choices++ == 0 ? "перевести" : "отбить");
                // The tap uses the count after the increment: 1 taps knopkaPerevestiUser, any
                // later offer taps knopkaOtbitUser.
                device.tap(choices == 1 ? game.knopkaPerevestiUser : game.knopkaOtbitUser);
                continue;
            }
            if (!game.playerCanMove || game.arrayKartyPlayer == null) continue;
            List<Card> hand = game.arrayKartyPlayer;
            Card attack = firstUnbeaten(game), pick = null;
            if (game.ktoBiet == GameScreen.KtoBiet.PLAYER && attack != null) {
                // A transfer is tried only in transfer mode, when firstCon is false and the attack
                // is the table's first card and not the one tried before; the last hand card of
                // equal value wins the scan.
                if (transfers && !game.firstCon && attack == game.arrayKartyStol.get(0) && attack != triedTransfer)
                    for (Card card : hand) if (card.value == attack.value) { pick = card; triedTransfer = attack; tapped.add("transfer"); }
                if (pick == null) pick = lowestBeating(hand, attack);
            } else if (game.ktoHodit == GameScreen.KtoHodit.PLAYER && game.arrayKartyStol.isEmpty()) {
                for (Card card : hand) if (cheaper(card, pick)) pick = card;
            } else if (game.buttonUser.hasParent() && !face(game).equals("button_beru") && game.arrayKartyStol.size() != thrownAt) {
                // Throw-in branch: the button is up, it is not showing button_beru, and the table
                // changed since the last try; the scan keeps the last hand card whose value
                // matches any table card.
                for (Card card : hand) for (Card onTable : game.arrayKartyStol) if (card.value == onTable.value) pick = card;
                thrownAt = game.arrayKartyStol.size();
                if (pick != null) {
                    playCard(device, pick);
                    // A table larger than thrownAt after the drag shows that the card was
                    // accepted.
                    if (game.arrayKartyStol.size() > thrownAt) tapped.add("throw-in");
                    continue;
                }
            }
            if (pick != null) {
                playCard(device, pick);
                // a beating card in flight: no take button and no input until it lands
                if (pick.bitajaKarta) assertFalse(game.playerCanMove || game.buttonUser.hasParent());
            } else if (game.buttonUser.hasParent()) {
                // With no card to play, the action button is tapped with whatever face it shows,
                // and that face is recorded for the tests.
                tapped.add(face(game));
                device.tap(game.buttonUser);
            }
        }
        assertTrue("the game ended", game.konecIgri);
        device.seconds(2);
        return tapped;
    }

    /** Seats in play order with their hands; the first attacker holds the lowest trump. */
    static void assertDeal(GameScreen game, int players) {
        // Index i of hands pairs with seats[i]; a seat beyond the player count must have no hand.
        List<ArrayList<Card>> hands = Arrays.asList(game.arrayKartyPlayer, game.arrayKartyOpponent1,
                game.arrayKartyOpponent2, game.arrayKartyOpponent3);
        int lowest = 100;
        GameScreen.KtoHodit first = GameScreen.KtoHodit.PLAYER;
        GameScreen.KtoHodit[] seats = {GameScreen.KtoHodit.PLAYER, GameScreen.KtoHodit.OPPONENT1,
                GameScreen.KtoHodit.OPPONENT2, GameScreen.KtoHodit.OPPONENT3};
        for (int i = 0; i < 4; i++) {
            if (i >= players) { assertNull(hands.get(i)); continue; }
            assertEquals(6, hands.get(i).size());
            // Tracks the seat holding the lowest trump; if no hand holds a trump, first stays
            // PLAYER.
            for (Card card : hands.get(i)) if (card.trump && card.value < lowest) { lowest = card.value; first = seats[i]; }
        }
        // From 36 cards, 3 players leave 36 - 18 = 18 in the deck, and the deck's first card has
        // the kozir suit.
        assertEquals(36 - 6 * players, game.arrayKartyKoloda.size());
        assertEquals(game.kozir, game.arrayKartyKoloda.get(0).suit);
        for (Card card : game.arrayKartyKoloda) assertEquals(card.suit == game.kozir, card.trump);
        assertEquals(first, game.ktoHodit);
    }

    static int places() {
        return prefs().getPref1Place() + prefs().getPref2Place() + prefs().getPref3Place() + prefs().getPref4Place();
    }

    @Test
    public void podkidnoiWithTwoThreeAndFourPlayersPaysByPlace() {
        // seed, players, the player's place, the payout as a multiple of the bet
        Object[][] games = {{1L, 2, "1 место", 2f}, {1L, 3, "2 место", 1f}, {1L, 4, "2 место", 1.5f}};
        Set<String> tapped = new HashSet<>();
        for (Object[] expected : games) {
            int players = (Integer) expected[1];
            Device device = startGame(players, 0, (Long) expected[0]);
            GameScreen game = (GameScreen) device.screen();
            assertDeal(game, players);
            int balance = prefs().getMoney(), bet = prefs().getBet(), places = places();
            tapped.addAll(play(device, false));
            // Cast after multiplying: a bet of 500 at 1.5 gives 750.
            int win = (int) (bet * (Float) expected[3]);
            List<String> texts = device.texts();
            assertTrue(texts.contains(expected[2]));
            assertTrue(texts.contains("Ваш выигрыш\n" + win));
            assertEquals(balance + win, prefs().getMoney());
            // When the player's payout is not 2 x the bet, another seat finished first, and the
            // screen must show +2 x the bet for it.
            assertTrue(texts.contains("+" + 2 * bet) || win == 2 * bet);   // a bot's gold crown
            assertEquals(places + 1, places());
        }
        // Over the three games together, the strategy must have tapped button_beru, button_bito
        // and button_pas and made a throw-in.
        assertTrue(tapped.containsAll(Arrays.asList("button_beru", "button_bito", "button_pas", "throw-in")));
    }

    @Test
    public void perevodnoiTransfersByBotsAndByThePlayer() {
        // Seed 4021 with two players gives a game in which a bot transfers, the player transfers,
        // and the player is offered the choice twice.
        Device device = startGame(2, 1, 4021L);
        Set<String> seen = play(device, true);
        assertTrue(seen.containsAll(Arrays.asList("bot transfer", "transfer", "перевести", "отбить")));
    }

    @Test
    public void finishScreenRewardsPlaysAgainAndGoesToRating() {
        Device device = startGame(2, 0, 1L);             // the player wins 2 x 500
        play(device, false);
        List<String> texts = device.texts();
        assertTrue(texts.containsAll(Arrays.asList("1 место", "Ваш выигрыш\n1000", "1500")));
        // The 1500 is 1000 start, less the 500 bet, plus 1000; the ad reward lands after a second,
        // giving 2000.
        device.tap(620, 320);                            // +500 after a rewarded ad
        device.seconds(1);
        assertEquals(2000, prefs().getMoney());
        assertTrue(device.texts().contains("2000"));
        device.tap(80, 750);                             // players + : 3
        device.tap(640, 750);                            // bet + : 1000 + 100
        // Starting the new game takes the 1100 bet from 2000, which leaves 900.
        device.tap(360, 320);                            // play
        GameScreen again = (GameScreen) device.screen();
        assertEquals(3, again.playersCount);
        assertEquals(1100, prefs().getBet());
        assertEquals(900, prefs().getMoney());
        play(device, false);
        device.tap(100, 320);                            // rating
        assertTrue(device.screen() instanceof RatingScreen);
    }

    @Test
    public void soundButtonAndExitDialog() {
        Device device = startGame(3, 0, 1L);
        GameScreen game = (GameScreen) device.screen();
        device.tap(592, 1240);                           // sound off
        assertFalse(prefs().getPrefSound());
        assertTrue(shows((Sprite) field(game.buttonSound, "sprite"), LoadTexture.buttons.findRegion("button_sound_off")));
        device.tap(592, 1240);
        assertTrue(prefs().getPrefSound());
        device.tap(676, 1240);                           // home: the exit dialog
        assertTrue(device.texts().contains("Выйти из игры?"));
        device.tap(460, 270);                            // cancel
        assertFalse(device.texts().contains("Выйти из игры?"));
        assertSame(game, device.screen());
        device.tap(676, 1240);
        device.tap(260, 270);                            // OK
        assertTrue(device.screen() instanceof RatingScreen);
    }

    @Test
    public void gameFollowsTheSettings() {
        Device device = new Device();
        prefs().setBonusDayTime(System.currentTimeMillis());
        prefs().setPrefSpeed(1);
        prefs().setPrefSortSuit(true);
        prefs().setCard(1);
        prefs().setBackground(3);
        device.tap(MenuTest.PODKIDNOI_X, MenuTest.PODKIDNOI_Y);
        device.tap(360, 420);
        GameScreen game = (GameScreen) device.screen();
        assertEquals(2f, game.gameSpeed, 0);
        device.seconds(2);
        List<Card> hand = game.arrayKartyPlayer;
        // With sorting by suit, plain cards are ordered by suit alone and trumps come last in
        // rising value, checked one adjacent pair at a time.
        for (int i = 1; i < hand.size(); i++) {
            Card a = hand.get(i - 1), b = hand.get(i);
            assertTrue(a.trump == b.trump ? (a.trump ? a.value <= b.value : a.suit <= b.suit) : b.trump);
            assertSame(LoadTexture.card1.getTextures().first(), b.sprite.getTexture());
        }
        // The background is the first child of the second stage's root; setting 3 shows
        // background4.
        Object background = device.stages().get(1).getRoot().getChildren().first();
        assertTrue(shows((Sprite) field(background, "sprite"), LoadTexture.common.findRegion("background4")));
    }
}
