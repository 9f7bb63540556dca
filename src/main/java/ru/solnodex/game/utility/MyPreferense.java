/*
 * Keeps the game's settings, coin balance and statistics in the libGDX preferences store named
 * "durak", behind one shared instance created on first use. Each getter reads its key with a
 * default that a fresh install sees. Each setter writes its key and flushes at once, so a value is
 * on disk as soon as the call returns. Screens and tests reach it only through getInstance.
 */
package ru.solnodex.game.utility;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The saved settings and progress, over libGDX Preferences. Each setter saves at once.
 */
public class MyPreferense {
	/**
	 * Created on the first getInstance call rather than when the class loads, because building it
	 * needs Gdx.app.
	 */
	private static MyPreferense instance;
	/**
	 * Fetched when the instance is built, so Gdx.app must exist by then; every getter and setter
	 * goes through this one Preferences object.
	 */
	private final Preferences prefs = Gdx.app.getPreferences("durak");

	public static MyPreferense getInstance() {
		if (instance == null) instance = new MyPreferense();
		return instance;
	}

	/**
	 * Both overloads write and then flush, so each setter costs one persisted write.
	 */
	private void put(String key, int value) { prefs.putInteger(key, value).flush(); }
	private void put(String key, boolean value) { prefs.putBoolean(key, value).flush(); }

	/**
	 * A new install starts with 1000 coins; no setter here clamps the balance.
	 */
	public int getMoney() { return prefs.getInteger("money", 1000); }
	public void setMoney(int money) { put("money", money); }
	public int getBet() { return prefs.getInteger("bet", 0); }
	public void setBet(int bet) { put("bet", bet); }
	public int getBackground() { return prefs.getInteger("background", 0); }
	public void setBackground(int background) { put("background", background); }
	public int getCard() { return prefs.getInteger("card", 0); }
	public void setCard(int card) { put("card", card); }
	/**
	 * Speed, difficulty and player count default to 2, 2 and 3 when nothing has been saved.
	 */
	public int getPrefSpeed() { return prefs.getInteger("speed", 2); }
	public void setPrefSpeed(int speed) { put("speed", speed); }
	public int getPrefDifficult() { return prefs.getInteger("difficult", 2); }
	public void setPrefDifficult(int difficult) { put("difficult", difficult); }
	public int getPrefPlayersCount() { return prefs.getInteger("playersCount", 3); }
	public void setPrefPlayersCount(int playersCount) { put("playersCount", playersCount); }
	public int getPrefGame() { return prefs.getInteger("game", 0); }
	public void setPrefGame(int game) { put("game", game); }
	public boolean getPrefSound() { return prefs.getBoolean("sound", true); }
	public void setPrefSound(boolean sound) { put("sound", sound); }
	public boolean getPrefSortSuit() { return prefs.getBoolean("sortSuit", false); }
	public void setPrefSortSuit(boolean sortSuit) { put("sortSuit", sortSuit); }
	public boolean getPrefPortrait() { return prefs.getBoolean("portrait", true); }
	public void setPrefPortrait(boolean portrait) { put("portrait", portrait); }
	public int getOpenTimes() { return prefs.getInteger("openTimes", 0); }
	public void setOpenTimes(int openTimes) { put("openTimes", openTimes); }
	public int getOpenTimesADS() { return prefs.getInteger("openTimesADS", 0); }
	public void setOpenTimesADS(int openTimesADS) { put("openTimesADS", openTimesADS); }
	public boolean getPrefLeftReview() { return prefs.getBoolean("leftReview", false); }
	public void setPrefLeftReview(boolean leftReview) { put("leftReview", leftReview); }
	public int getBonusDay() { return prefs.getInteger("bonusDay", 0); }
	public void setBonusDay(int bonusDay) { put("bonusDay", bonusDay); }
	public long getBonusDayTime() { return prefs.getLong("bonusDayTime", 0); }
	/**
	 * No put overload takes a long, so this setter writes and flushes by itself in the same way.
	 */
	public void setBonusDayTime(long bonusDayTime) { prefs.putLong("bonusDayTime", bonusDayTime).flush(); }
	/**
	 * place1 to place4 count finishes in each place; GameTest expects their sum to rise by one for
	 * every finished game.
	 */
	public int getPref1Place() { return prefs.getInteger("place1", 0); }
	public void setPref1Place(int count) { put("place1", count); }
	public int getPref2Place() { return prefs.getInteger("place2", 0); }
	public void setPref2Place(int count) { put("place2", count); }
	public int getPref3Place() { return prefs.getInteger("place3", 0); }
	public void setPref3Place(int count) { put("place3", count); }
	public int getPref4Place() { return prefs.getInteger("place4", 0); }
	public void setPref4Place(int count) { put("place4", count); }
	public int getPrefOpenSettingsFirstTime() { return prefs.getInteger("openSettingsFirstTime", 0); }
	public void setPrefOpenSettingsFirstTime(int value) { put("openSettingsFirstTime", value); }
	public void setLogin(String login) { prefs.putString("login", login).flush(); }
	public void setPassword(String password) { prefs.putString("password", password).flush(); }
}
