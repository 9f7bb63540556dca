/*
 * Tests the launcher's start-up and back-key handling under Robolectric. The first screen must be
 * the game-choice menu with its four buttons over a banner that already has a height, and the back
 * key must be pressed twice within the delay to close the activity.
 */
package ru.solnodex.game;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.solnodex.game.actors.Button;
import ru.solnodex.game.screens.ChooseGameScreen;
import stubs.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsTheMenuOverAMeasuredBanner() {
        Device device = new Device();
        assertTrue(device.screen() instanceof ChooseGameScreen);
        int buttons = 0;
        for (Actor actor : device.actors()) if (actor instanceof Button) buttons++;
        assertEquals(4, buttons);                       // the two modes, settings, bonus
        assertTrue(device.launcher.getBannerHeight() > 0);
    }

    /**
     * Sends a full press of the back key: a down event, then an up event.
     */
    static void back(Device device) {
        device.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        device.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinTheDelayCloses() {
        Device device = new Device();
        back(device);
        assertEquals("Нажмите НАЗАД еще раз что бы выйти", ShadowToast.getTextOfLatestToast());
        assertFalse(device.launcher.isFinishing());
        // Two seconds falls inside the delay, so the second press finishes the activity; 2.2
        // seconds in the next test falls outside it.
        device.seconds(2);
        back(device);
        assertTrue(device.launcher.isFinishing());
    }

    @Test
    public void backAgainAfterTheDelayOnlyWarns() {
        Device device = new Device();
        back(device);
        device.seconds(2.2f);
        back(device);
        assertFalse(device.launcher.isFinishing());
    }
}
