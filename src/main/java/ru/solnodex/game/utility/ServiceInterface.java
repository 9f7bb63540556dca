/*
 * Declares what the shared game code calls on its platform host: banner, interstitial and rewarded
 * ads, connectivity, orientation, and startProstoj and startPerevodnoj.
 */
package ru.solnodex.game.utility;

/**
 * What the game asks of its host platform: ads, connectivity and orientation. AndroidLauncher
 * implements it.
 */
public interface ServiceInterface {
	void loadBanner();
	void showBanner();
	int getBannerHeight();
	boolean getBannerShown();
	boolean getInterstitialYaLoaded();
	void initInterYandexAd();
	boolean isConnected();
	void showInterstitialAdRatingScreen();
	void showInterstitialAd();
	void showRewardedVideoAd();
	void startProstoj();
	void startPerevodnoj();
	void setPortrait();
	void setLandscape();
}
