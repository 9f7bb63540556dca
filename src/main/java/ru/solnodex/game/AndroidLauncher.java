/*
 * Hosts the libGDX game in an Android activity and answers the game's ServiceInterface calls for
 * ads, banner size, network status, screen orientation and a two-press back exit. onCreate puts
 * the game view in a RelativeLayout, then starts loading a Yandex banner, Yandex rewarded and
 * interstitial ads, and IronSource interstitial and rewarded ads. Interstitial and rewarded
 * requests try Yandex first and fall back to IronSource; a granted reward from either network only
 * sets the static MyGame.rewarded flag. Shows and banner layout changes are posted to the UI
 * thread, and each closed full-screen ad starts loading the next one.
 */
package ru.solnodex.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.util.Locale;

import ru.solnodex.game.utility.ServiceInterface;

public class AndroidLauncher extends AndroidApplication implements ServiceInterface {

	// yandex
	private static final String INT_BLOCK_ID = "YANDEX_INTERSTITIAL_BLOCK_ID";
	private static final String REW_BLOCK_ID = "YANDEX_REWARDED_BLOCK_ID";
	private static final String BANNER_BLOCK_ID = "YANDEX_BANNER_BLOCK_ID";
	private InterstitialAd mInterYandex;
	private RewardedAd mRewardedYandex;
	private BannerAdView mBannerAdView;
	Context context;
	/**
	 * Set true by the Yandex interstitial's onAdLoaded and reset to false each time
	 * initInterYandexAd starts a new request; getInterstitialYaLoaded exposes it to the game.
	 */
	boolean interstitialYaLoaded = false;
	ConnectivityManager cm;
	/**
	 * True for 2100 ms after a first back press; a second press inside that window lets the
	 * activity finish.
	 */
	boolean doubleBackToExitPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = getApplicationContext();
		activity = this;
		// Yandex initialization completes asynchronously, and the ad loads below are issued
		// without waiting for onInitializationCompleted.
		MobileAds.initialize(this, new InitializationListener() {
			@Override
			public void onInitializationCompleted() {
				System.out.println("Yandex initialized");
			}
		});

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The activity is passed as the game's ServiceInterface, which is how the game reaches ads
		// and reads the banner height.
		MyGame myGame = new MyGame(this);
		initConnectivityManager();
		// Android requires window features to be requested before content is set, so this stays
		// ahead of setContentView further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   // убрать верх
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// initializeForView returns the game's view instead of making it the content view, so it
		// can share a layout with the banner.
		View gameView = initializeForView(myGame, config);

		layout = new RelativeLayout(this);

		layout.addView(gameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Kept as a field because the banner is removed and re-added with these same
		// bottom-aligned params on every load and show.
		params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		setContentView(layout);
		initBanner();
//////////////////////////////////////////////YANDEX//////////////////////////////////////////////////////////////////
		initRewardedYandexAd();
		initInterYandexAd();
///////////////////////////////////////////IRON SOURCE/////////////////////////////////////////////////////////////////
		initInterIs();
		initRewardedIs();

	}

	RelativeLayout layout;
	RelativeLayout.LayoutParams params;
	Activity activity;
	/**
	 * Stays 0 until a loaded banner has been laid out and measured; showBanner does nothing while
	 * it is 0, and MyGame subtracts it from the screen height in portrait.
	 */
	int bannerHeight = 0;
	/**
	 * Once true, later banner reloads keep the banner visible instead of measuring it off screen.
	 */
	boolean bannerShown = false;

	public void initBanner() {
		System.out.println("banner initBanner()");
		mBannerAdView = new BannerAdView(this);
		mBannerAdView.setVisibility(View.INVISIBLE);
		mBannerAdView.setBackgroundColor(Color.BLACK);
		mBannerAdView.setAdUnitId(BANNER_BLOCK_ID);
		// The banner is as wide as the display, in dp like its height argument of 50.
		mBannerAdView.setAdSize(AdSize.flexibleSize(Math.round(getScreenWidth() / Resources.getSystem().getDisplayMetrics().density), 50));
		loadBanner();
	}

	@Override
	public void loadBanner() {
		System.out.println("banner loadBanner()");
		// The listener is attached before loadAd so the load result is not missed; a successful
		// load goes on to measure the banner's height.
		mBannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
			@Override
			public void onAdLoaded() {
				System.out.println("Yandex banner onAdLoaded");
				getTransparentBannerHeight();
			}
			@Override
			public void onAdFailedToLoad(AdRequestError adRequestError) {
				System.out.println("Yandex banner onAdFailedToLoad "+adRequestError);
			}
			@Override
			public void onAdClicked() {
			}
			@Override
			public void onLeftApplication() {
			}
			@Override
			public void onReturnedToApplication() {
			}
			@Override
			public void onImpression(ImpressionData impressionData) {
			}
		});
		mBannerAdView.loadAd(new AdRequest.Builder().build());
	}

	// lays out the banner to measure its height; a banner not yet shown is invisible and removed again
	public void getTransparentBannerHeight(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ( layout != null && mBannerAdView != null && params != null) {
					// A view can have only one parent, so the banner is detached before being
					// added again; adding it while attached would throw IllegalStateException.
					layout.removeView(mBannerAdView);
					mBannerAdView.setVisibility(bannerShown ? View.VISIBLE : View.INVISIBLE);
					layout.addView(mBannerAdView, params);
					// The height is only known after a layout pass, so it is read in the next
					// global layout callback.
					mBannerAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The listener removes itself so the height is measured once per load
							// rather than on every later layout.
							mBannerAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							bannerHeight = mBannerAdView.getHeight();
							System.out.println("onAdLoaded banner mBannerAdView.getHeight() "+mBannerAdView.getHeight());

							// A banner not yet shown is taken off screen again. It only appears
							// through showBanner(); a shown one stays.
							if (!bannerShown) layout.removeView(mBannerAdView);
						}
					});
				}
			}
		});
	}

	@Override
	public void showBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Requiring a measured height means calls that arrive before any banner has loaded
				// are dropped, and bannerShown stays false.
				if ( layout != null && mBannerAdView != null && params != null && getBannerHeight()>0) {
					layout.removeView(mBannerAdView);
					mBannerAdView.setVisibility(View.VISIBLE);
					layout.addView(mBannerAdView, params);
					bannerShown = true;
				}
			}
		});
	}

	@Override
	public int getBannerHeight() {
		System.out.println("bannerHeight "+bannerHeight);
		return bannerHeight;
	}

	@Override
	public boolean getBannerShown() {
		return bannerShown;
	}

	 @Override
	 public boolean getInterstitialYaLoaded() {  return interstitialYaLoaded; }

	void initInterIs(){
		// The listener is registered before init and the first load so that every load and close
		// callback reaches it.
		IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
			@Override
		public void onAdReady(AdInfo adInfo) {
		} // onInterstitialAdReady() The ad has succeeded loading.

			@Override
		public void onAdLoadFailed(IronSourceError ironSourceError) {
			// onInterstitialAdLoadFailed() The ad has failed to load.
		}

			@Override
		public void onAdOpened(AdInfo adInfo) {
			// onInterstitialAdOpened() The ad has opened.

		}

			@Override
		public void onAdShowSucceeded(AdInfo adInfo) {
			// onInterstitialAdShowSucceeded() Loaded ad was shown successfully.

		}

			@Override
		public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
			// onInterstitialAdShowFailed() The ad has failed to show.

		}

			@Override
		public void onAdClicked(AdInfo adInfo) {
			// onInterstitialAdClicked() due to user interaction with the ad.

		}

			@Override
		public void onAdClosed(AdInfo adInfo) {
			// onInterstitialAdClosed() close the ad
			IronSource.loadInterstitial(); // load next ad
		}
	});
		// This method runs again from showInterstitialAd when neither network has an ad, which
		// re-registers the listener, re-initializes and issues a new load.
		IronSource.init(this,"IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);
		IronSource.loadInterstitial();
	}

	void initRewardedIs(){
		IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
			@Override
			public void onAdAvailable(AdInfo adInfo) {
				// Indicates the availability of the rewarded video according to its latest state
			}

			@Override
			public void onAdUnavailable() {

			}

			@Override
			public void onAdOpened(AdInfo adInfo) {

			}

			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

			}

			@Override
			public void onAdRewarded(Placement placement, AdInfo adInfo) {
				// The game cannot tell which network granted the reward, because the Yandex path
				// sets this same static flag.
				MyGame.rewarded = true; // onRewardedVideoAdRewarded (round runs out or you get a complete video)
			}

			@Override
			public void onAdClicked(Placement placement, AdInfo adInfo) {

			}

			@Override
			public void onAdClosed(AdInfo adInfo) {
				IronSource.loadRewardedVideo(); // onRewardedVideoAdClosed (video closed)
			}
		});
		IronSource.init(this,"IRONSOURCE_APP_KEY",IronSource.AD_UNIT.REWARDED_VIDEO);
		IronSource.loadRewardedVideo();

	}

///////////////////////////////////////////////////////////////////////////
////////////////////////////YANDEX/////////////////////////////////////////

	@Override
	public void initInterYandexAd() {
		// Each call replaces the interstitial with a new object and request, so a load still
		// pending on the old object can no longer be shown.
		interstitialYaLoaded = false;
		mInterYandex = new InterstitialAd(this);
		mInterYandex.setAdUnitId(INT_BLOCK_ID);
		final AdRequest adRequest = new AdRequest.Builder().build();
		mInterYandex.setInterstitialAdEventListener(new InterstitialAdEventListener() {
			@Override
			public void onAdLoaded() {
			interstitialYaLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(AdRequestError adRequestError) {
			}

			@Override
			public void onAdShown() {
			}

			@Override
			public void onAdDismissed() {
			// After dismissal a fresh ad object is requested, which puts interstitialYaLoaded back
			// to false until it loads.
			initInterYandexAd();

		}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onLeftApplication() {
			}

			@Override
			public void onReturnedToApplication() {
			}

			@Override
			public void onImpression(ImpressionData impressionData) {
			}
		});
		mInterYandex.loadAd(adRequest);
	}

////////////////////////////////////////////////////////////////////////
	void initRewardedYandexAd() {
		RewardedAdEventListener rewardedAdEventListener = new RewardedAdEventListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(AdRequestError adRequestError) {
			}

			@Override
			public void onAdShown() {
			}

			@Override
			public void onAdDismissed() {
				// A rewarded ad is shown once, so dismissal builds a new RewardedAd and starts its
				// load.
				initRewardedYandexAd();
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onLeftApplication() {
			}

			@Override
			public void onReturnedToApplication() {
			}

			@Override
			public void onImpression(ImpressionData impressionData) {
			}

			@Override
			public void onRewarded(Reward reward) {
			// The flag is only ever set here; the game side decides when to read it.
			MyGame.rewarded = true;
		}
		};
		mRewardedYandex = new RewardedAd(this);
		mRewardedYandex.setAdUnitId(REW_BLOCK_ID);
		mRewardedYandex.setRewardedAdEventListener(rewardedAdEventListener);
		final AdRequest adRequest = new AdRequest.Builder().build();
		mRewardedYandex.loadAd(adRequest);
	}

	public void showToast() {
		// The message tells the player there is no ad to show; it is used when neither network has
		// a rewarded ad ready.
		Toast.makeText(this, "НЕТ РЕКЛАМЫ ДЛЯ ПОКАЗА", Toast.LENGTH_SHORT).show();
	}

	public void tryToShowAds() {
	}

	@Override
	public boolean isConnected(){
		boolean netStatus = false;
		// ConnectivityManager.getActiveNetwork exists from API 23; on those versions any active
		// network that reports capabilities counts as connected, while older versions rely on
		// NetworkInfo.isConnectedOrConnecting.
		if (Build.VERSION.SDK_INT >= 23) {
			if(cm != null && cm.getActiveNetwork() != null && cm.getNetworkCapabilities(cm.getActiveNetwork()) !=null){
				netStatus = true;
			}else{
				netStatus = false;
			}
		} else {
			if(cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()){
				netStatus = true;
			}else{
				netStatus = false;
			}
		}
		return netStatus;
	}

	public void tryToShowAdsRewarded() {
	}



	private void initConnectivityManager() {
		// Called in onCreate before any ad request, so isConnected has a manager whenever the show
		// methods use it.
		cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public void showInterstitialAdRatingScreen() {
		tryToShowAds();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			// Only Yandex is tried here, with no IronSource fallback; on a miss a new Yandex load
			// starts and the outcome is reported by connectivity.
			if (mInterYandex != null && mInterYandex.isLoaded()) {
				mInterYandex.show();
				adsHasShowedYandex();
			} else {
				initInterYandexAd();
				if (isConnected()){
					adsHasNotShowedWithInternet();
				} else {
					adsHasNotShowedNoInt();
				}
			}
			}
		});
	}
	/////////////////////////////////////////////////////////////////////////////////////////





	@Override
	public void showInterstitialAd() {
		tryToShowAds();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			// Yandex is checked first; IronSource is used only if Yandex has nothing loaded, and
			// if neither is ready both networks reload.
			if (mInterYandex != null && mInterYandex.isLoaded()) {
				mInterYandex.show();
				adsHasShowedYandex();
			} else if (IronSource.isInterstitialReady()) {
				IronSource.showInterstitial();
				// A new Yandex load is also started after an IronSource show, replacing the Yandex
				// interstitial object.
				initInterYandexAd();
				adsHasShowedIs();
			} else {
				initInterYandexAd();
				initInterIs();
				if (isConnected()){
					adsHasNotShowedWithInternet();
				} else {
					adsHasNotShowedNoInt();
				}
			}
			}
		});
	}

	@Override
	public void showRewardedVideoAd() {
		tryToShowAdsRewarded();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			if (mRewardedYandex != null && mRewardedYandex.isLoaded()) {
				mRewardedYandex.show();
				// The next rewarded ad is requested on the same object right after show is called.
				final AdRequest adRequest = new AdRequest.Builder().build();
				mRewardedYandex.loadAd(adRequest);
				adsRewardedHasShowed();
			} else if (IronSource.isRewardedVideoAvailable()) {
				IronSource.showRewardedVideo();
				initRewardedYandexAd();
				adsRewardedHasShowed();
			} else {
				// With nothing to show, the toast appears and only a new Yandex rewarded load is
				// started; IronSource reloads through its own close callback.
				showToast();
				initRewardedYandexAd();
				adsNoShowRewarded();
			}
			}
		});
	}
	// Ads
	public void adsHasShowedYandex(){
	}
	public void adsHasShowedIs(){
	}
	public void adsRewardedHasShowed(){
	}
	public void adsNoShowRewarded(){
	}
	public void adsHasNotShowedNoInt(){
	}
	public void adsHasNotShowedWithInternet(){
	}
	public void adsHasNotShowed(){
	}

	@Override
	public void startProstoj(){
		Bundle bundle_start_prostoj = new Bundle();
		bundle_start_prostoj.putString("start_prostoj", "start_prostoj");
	}
	@Override
	public void startPerevodnoj(){
    }

	// language selection
	public String getLanguage(){
		// Returns the language name written in the device's language, for example "English" for an
		// English locale.
		return Locale.getDefault().getDisplayLanguage();
	}

	 // back button exit
	@Override
	public void onBackPressed() {
	if (doubleBackToExitPressedOnce) {
		super.onBackPressed();
		return;
	}
	this.doubleBackToExitPressedOnce = true;
	Toast.makeText(this, "Нажмите НАЗАД еще раз что бы выйти", Toast.LENGTH_SHORT).show();

	// A Handler created here is bound to the main thread's looper, since onBackPressed runs on it,
	// so the reset runs on the UI thread.
	new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
		doubleBackToExitPressedOnce = false;
		}
	}, 2100);
}

	public static int getScreenWidth() {
		// Full display width in pixels from system resources; initBanner divides it by density to
		// get the banner width in dp.
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	@Override
	public void setPortrait() {
	    // Each orientation request is handed to the system through the activity.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void setLandscape() {
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}


}
