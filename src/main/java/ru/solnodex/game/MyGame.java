/*
 * Game entry point: create() loads one bitmap font texture into two BitmapFont objects, derives a
 * layout unit from the screen size, shrinks each font to fit that unit, loads menu card textures
 * and opens ChooseGameScreen. The unit square18 is one eighteenth of the screen width, or of a
 * reduced height on mobile web, and in portrait the height already excludes the banner height read
 * from the ServiceInterface. Static fields carry state between the platform layer and the game,
 * such as the rewarded flag set by ad callbacks and user data stored by callbackGetUserDataMenu.
 */
package ru.solnodex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import ru.solnodex.game.screens.ChooseGameScreen;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;
import ru.solnodex.game.utility.ServiceInterface;

public class MyGame extends Game {
	public SpriteBatch batch;


	public static int userId;
	public static String userName = "Игрок";
	public static String userLastName = "Ivanov";
	public static PolygonSpriteBatch polygonSpriteBatch;
	public static float screenHeight;
	public ServiceInterface serviceInterface;

	public MyGame game;

	public static String htmlDomain = "default";
	public static String htmlPlatform = "default";
	public static String isMobile = "default";
	public static String html5_ios = "default";

	static String userID ="12345";
	public static boolean vip = false;

	public float screenWidth;
	public float square18;
	/**
	 * Ratio of square18 to 30 pixels; for a 1080 px wide screen square18 is 60, so this is 2.
	 */
	public static float scale_with_coof = 1;
	public BitmapFont textfont1;
	public BitmapFont textfont2;
	public Label.LabelStyle labelStyle;
	public Label.LabelStyle labelS2;
	public static boolean adsReady;
	/**
	 * Set by the platform's reward callbacks when an ad grants its reward.
	 */
	public static boolean rewarded;
	public int leaguaCoins;

	GlyphLayout lay1;
	GlyphLayout lay2;
	LoadTexture loadTexture;
	float scaleFont;
	Random random = new Random();

	public MyGame(ServiceInterface serviceInterface) {
		// With a null argument the field stays null, and create() then uses the full screen
		// height.
		if (serviceInterface != null) {
			this.serviceInterface = serviceInterface;
		}
	}

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(false);
		Texture t1 = new Texture(Gdx.files.internal("font/nardeFont.png"), true);
		t1.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
		textfont1 = new BitmapFont(Gdx.files.internal("font/nardeFont.fnt"), new TextureRegion(t1), false);
		textfont2 = new BitmapFont(Gdx.files.internal("font/nardeFont.fnt"), new TextureRegion(t1), false);
		labelStyle = new Label.LabelStyle();
		labelS2 = new Label.LabelStyle();
		batch = new SpriteBatch();
		polygonSpriteBatch = new PolygonSpriteBatch();
		htmlDomain = "ru";
		screenWidth = Gdx.graphics.getWidth();
		if (MyPreferense.getInstance().getPrefPortrait()){
			if (serviceInterface != null) {
				// The banner height is read once, at create time; for example 1920 minus a 150 px
				// banner gives 1770, but if the banner is not yet measured it reads 0 and the full
				// height is kept.
				screenHeight = Gdx.graphics.getHeight()-serviceInterface.getBannerHeight();
			} else screenHeight = Gdx.graphics.getHeight();
		} else screenHeight=Gdx.graphics.getHeight();

		if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
		if (MyGame.isMobile.equals("web")) {
			// On mobile web the height is divided by 1.4, for example 1400 becomes 1000, and the
			// unit follows the height, giving a square18 of about 55.6.
			screenHeight = Gdx.graphics.getHeight()/1.4f;
			square18 = screenHeight / 18;
		} else square18 = screenWidth / 18;
		}  else square18 = screenWidth / 18;
		scale_with_coof = square18/30;

		// shrink the fonts until the sample text fits into four squares
		scaleFont = 1f;
		lay1 = new GlyphLayout();
		lay1.setText(textfont1, "123456789");
		// The scale drops by 0.01 per step until "123456789" is no wider than four units; for
		// square18 of 60 that is 240 px.
		while (lay1.width > square18 * 4) {
			scaleFont -= 0.01f;
			textfont1.getData().setScale(scaleFont);

			lay1.setText(textfont1, "123456789");
		}
		lay1.setText(textfont1, "123456789");
		labelStyle.font = textfont1;
		scaleFont = 1f;
		lay2 = new GlyphLayout();
		lay2.setText(textfont2, "123456");
		// The second font gets its own scale from a shorter sample, so it usually ends up larger
		// than the first.
		while (lay2.width > square18 * 4) {
			scaleFont -= 0.01f;
			textfont2.getData().setScale(scaleFont);
			lay2.setText(textfont2, "123456");
		}
		lay2.setText(textfont2, "123456");
		labelS2.font = textfont2;
		loadTexture = new LoadTexture();
		loadTexture.loadMenuCard();

		setScreen(new ChooseGameScreen(this));
	}

	/**
	 * Runs three rounds of Fisher–Yates swaps in place, each position swapped with a random one at
	 * or after it, and returns the same list; an empty list is returned unchanged.
	 */
	public ArrayList shuffle(ArrayList BoardCards) {
		int n = BoardCards.size();
		for (int i = 0; i < BoardCards.size(); i++) {
			Collections.swap(BoardCards, i, i + random.nextInt(n - i));
		}
		for (int i = 0; i < BoardCards.size(); i++) {
			Collections.swap(BoardCards, i, i + random.nextInt(n - i));
		}
		for (int i = 0; i < BoardCards.size(); i++) {
			Collections.swap(BoardCards, i, i + random.nextInt(n - i));
		}
		return BoardCards;
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		polygonSpriteBatch.dispose();
		// Both fonts share the font texture, which neither owns.
		textfont1.getRegion().getTexture().dispose();
		textfont1.dispose();
		textfont2.dispose();
	}

	@Override
	public void render() {
		super.render();
	}

	/**
	 * Stores the delivered user data in the static fields, sets userId to -1, and persists the
	 * user ID as the login and the last name as the password through MyPreferense.
	 */
	public static void callbackGetUserDataMenu(String userIdd, String userFirstName, String userLastName) {
		userID = userIdd;
		userName = userFirstName;
		userId = -1;
		MyGame.userLastName = userLastName;
		showConsoleMain("callbackGetUserDataMenu " + userID + " " + userName + " " + userLastName);
		MyPreferense.getInstance().setLogin(userID);
		MyPreferense.getInstance().setPassword(MyGame.userLastName);
		showConsoleMain("REWRITED setLogin " + userID + " setPassword " + MyGame.userLastName);
	}

	public static native void showConsoleMain(String log);
	public static native void loadRewardedAd();
	public static native void getUserData();
	public static native void openLinkRu();
	public static native void openLinkCom();
	public static native void iviteFriends();
	public static native void test();
}
