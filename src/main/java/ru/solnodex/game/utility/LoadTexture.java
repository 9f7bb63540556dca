/*
 * Creates every texture atlas and sound the game uses from internal asset files and keeps them in
 * static fields, so any class can read LoadTexture.common and the others directly. The fields stay
 * null until loadMenuCard has run on some instance. Background, MySkin and the screens that read
 * these fields therefore must be built only after that call.
 */
package ru.solnodex.game.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Loads the atlases and sounds that the actors and screens read from these static fields.
 */
public class LoadTexture {
	public static TextureAtlas buttons, button_user, card0, card1, common, suits, tint;
	public static TextureAtlas chest_atlas, glow_atlas, gaming_mini_atlas;
	public static Sound button_sound, deal_sound, card_movement_sound, soundWin, soundLost;

	/**
	 * Reads Gdx.files and Gdx.audio, so the libGDX application must already be running; the
	 * atlases load in the order listed, then the sounds.
	 */
	public void loadMenuCard() {
		buttons = new TextureAtlas(Gdx.files.internal("buttons.atlas"));
		button_user = new TextureAtlas(Gdx.files.internal("button_user.atlas"));
		card0 = new TextureAtlas(Gdx.files.internal("card0.atlas"));
		card1 = new TextureAtlas(Gdx.files.internal("card1.atlas"));
		common = new TextureAtlas(Gdx.files.internal("common.atlas"));
		suits = new TextureAtlas(Gdx.files.internal("suits.atlas"));
		tint = new TextureAtlas(Gdx.files.internal("tint.atlas"));
		chest_atlas = new TextureAtlas(Gdx.files.internal("chest/chest_gold_last.atlas"));
		glow_atlas = new TextureAtlas(Gdx.files.internal("glow/glow.atlas"));
		gaming_mini_atlas = new TextureAtlas(Gdx.files.internal("mini_game/logo_checkers.atlas"));
		button_sound = Gdx.audio.newSound(Gdx.files.internal("sounds/button.wav"));
		deal_sound = Gdx.audio.newSound(Gdx.files.internal("sounds/deal.wav"));
		card_movement_sound = Gdx.audio.newSound(Gdx.files.internal("sounds/card_movement.wav"));
		soundWin = Gdx.audio.newSound(Gdx.files.internal("sounds/win.wav"));
		soundLost = Gdx.audio.newSound(Gdx.files.internal("sounds/lost.wav"));
	}
}
