/*
 * Adapts PokktAds to MoPub's custom interstitial event, trying video first. loadInterstitial
 * configures PokktAds from serverExtras, registers this object as both interstitial and video
 * delegate, and caches a non-rewarded video for the screen. If video caching fails,
 * videoAdCachingFailed caches a non-rewarded interstitial instead. The caching callbacks record
 * which kind is ready in isAdAvailable, and showInterstitial reads that flag to choose which show
 * call to make. Display, close and failure callbacks forward to the listener saved in
 * loadInterstitial, and the finishing callbacks reset the flag.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pokkt.PokktAds;

import java.util.Map;

public class PokktMoPubCustomInterstitial extends CustomEventInterstitial
		implements PokktAds.Interstitial.InterstitialDelegate, PokktAds.VideoAd.VideoAdDelegate {

	private final String TAG = "PokktMoPubWrapperInter";
	private CustomEventInterstitialListener customEventInterstitialListener = null;
	/**
	 * Kept across calls because showInterstitial must use the same screen name that the cache
	 * request used.
	 */
	private String screenName = "Default";
	/**
	 * Starts true, so logging happens until loadInterstitial reads POKKT_DEBUG.
	 */
	private boolean isDebug = true;
	/**
	 * Set by the caching callbacks and reset to 0 by the close, skip and failure callbacks;
	 * showInterstitial treats only 1 as video, and any other value, 0 included, as interstitial.
	 */
	private int isAdAvailable = 0;// 0- no ad, 1 - video, 2 - interstitial

	private boolean extrasAreValid(Map<String, String> serverExtras) {
		return serverExtras.containsKey("POKKT_APP_ID")
				&& serverExtras.containsKey("POKKT_SEC_KEY");
	}

	@Override
	public void interstitialAvailabilityStatus(String id, boolean gratified,
			boolean available) {
		// Only logs; readiness is tracked by the caching callbacks instead.
		if (isDebug) {
			Log.i(TAG, "Interstitial available");
		}

	}

	@Override
	public void interstitialCachingCompleted(String id, boolean gratified,
			double currencyObtained) {
		if (isDebug) {
			Log.i(TAG, "interstitial cached ");
		}
		// Marks the interstitial path, so showInterstitial will call Interstitial.showNonRewarded.
		isAdAvailable = 2;
		customEventInterstitialListener.onInterstitialLoaded();
	}

	@Override
	public void interstitialCachingFailed(String id, boolean gratified,
			String error) {
		if (isDebug) {
			Log.i(TAG, "Interstitial caching failed " + error);
		}
		// Only this fallback failure reaches MoPub, as NETWORK_NO_FILL; a failed video alone
		// reports nothing because it leads to the interstitial attempt.
		isAdAvailable = 0;
		customEventInterstitialListener
				.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);

	}

	@Override
	public void interstitialClosed(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Interstitial closed");
		}
		// Resetting to 0 means a later show without a fresh load takes the interstitial branch.
		isAdAvailable = 0;
		customEventInterstitialListener.onInterstitialDismissed();
	}

	@Override
	public void interstitialCompleted(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Interstitial completed");
		}
	}

	@Override
	public void interstitialDisplayed(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Interstitial displayed");
		}
		customEventInterstitialListener.onInterstitialShown();
	}

	@Override
	public void interstitialFailedToShow(String id, boolean gratified,
			String error) {
		if (isDebug) {
			Log.i(TAG, "Interstitial failed to show " + error);
		}
		isAdAvailable = 0;
		// Show failures go to onInterstitialFailed: INTERNAL_ERROR here, VIDEO_PLAYBACK_ERROR for
		// video.
		customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
	}

	@Override
	public void interstitialGratified(String id, boolean gratified,
			double currencyEarned) {

	}

	@Override
	public void interstitialSkipped(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Interstitial skipped");
		}
		// A skip clears the flag but, unlike a close, sends no dismiss to the listener.
		isAdAvailable = 0;
	}

	@Override
	public void videoAdAvailabilityStatus(String id, boolean gratified,
			boolean available) {

	}

	@Override
	public void videoAdCachingCompleted(String id, boolean gratified,
			double currencyObtained) {
		if (isDebug) {
			Log.i(TAG, "Video caching completed");
		}
		// Marks video as ready, so showInterstitial calls VideoAd.showNonRewarded.
		isAdAvailable = 1;
		customEventInterstitialListener.onInterstitialLoaded();

	}

	@Override
	public void videoAdCachingFailed(String id, boolean gratified, String error) {
		if (isDebug) {
			Log.i(TAG, "Video caching failed " + error);
		}
		// Falls back to an interstitial for the id given by this callback. The result then arrives
		// through the interstitial caching callbacks, and those are the ones that tell the
		// listener.
		PokktAds.Interstitial.cacheNonRewarded(id);
	}

	@Override
	public void videoAdClosed(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Video closed");
		}
		isAdAvailable = 0;
		customEventInterstitialListener.onInterstitialDismissed();

	}

	@Override
	public void videoAdCompleted(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Video completed");
		}
	}

	@Override
	public void videoAdDisplayed(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Video displayed");
		}
		customEventInterstitialListener.onInterstitialShown();
	}

	@Override
	public void videoAdFailedToShow(String id, boolean gratified, String error) {
		if (isDebug) {
			Log.i(TAG, "Video failed to show " + error);
		}
		isAdAvailable = 0;
		customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
	}

	@Override
	public void videoAdGratified(String id, boolean gratified,
			double currencyEarned) {

	}

	@Override
	public void videoAdSkipped(String id, boolean gratified) {
		if (isDebug) {
			Log.i(TAG, "Video skipped");
		}
		isAdAvailable = 0;
	}

	// Load interstitial ads
	@Override
	protected void loadInterstitial(
			Context context,
			CustomEventInterstitialListener customEventInterstitialListener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		
		// This fails with NETWORK_INVALID_STATE, unlike the credential check below, which returns
		// without telling the listener.
		if (context == null) {
			customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
			return;
		}
		
		String pokktAppId = "";
		String pokktSecretKey = "";
		
		if (extrasAreValid(serverExtras)) {
			pokktAppId = serverExtras.get("POKKT_APP_ID");
			pokktSecretKey = serverExtras.get("POKKT_SEC_KEY");
		}
		
		// Absent keys leave both values empty, so this one check covers both missing and empty
		// credentials.
		if (TextUtils.isEmpty(pokktAppId) || TextUtils.isEmpty(pokktSecretKey)) {
			if(isDebug){
				Log.e(TAG, "Invalid details. Abort request");
			}
			return;
		}

		String pokktUserId = "", debugMode = "";

		if (serverExtras.containsKey("POKKT_THIRD_PARTY_USERID"))
			pokktUserId = serverExtras.get("POKKT_THIRD_PARTY_USERID");

		if (TextUtils.isEmpty(pokktUserId))
			pokktUserId = "12345";

		if (serverExtras.containsKey("POKKT_DEBUG"))
			debugMode = serverExtras.get("POKKT_DEBUG");

		if (TextUtils.isEmpty(debugMode))
			debugMode = "true";

		isDebug = debugMode.equalsIgnoreCase("true");
		
		// screenName is a field, so a missing key keeps the value from an earlier load, or the
		// initial "Default".
		if (serverExtras.containsKey("POKKT_SCREEN_NAME"))
			screenName = serverExtras.get("POKKT_SCREEN_NAME");

		if (TextUtils.isEmpty(screenName))
			screenName = "Default";

		if (isDebug) {
			Log.i(TAG, "loadInterstitial ");
		}
		
		// Saved before the delegates are set, because every callback that notifies MoPub uses this
		// field.
		this.customEventInterstitialListener = customEventInterstitialListener;

		PokktAds.setPokktConfig(pokktAppId, pokktSecretKey, (Activity) context);
		PokktAds.setThirdPartyUserId(pokktUserId);
		PokktAds.Debugging.shouldDebug(context, isDebug);

		PokktAds.Interstitial.setDelegate(this);
		PokktAds.VideoAd.setDelegate(this);
		
		// Cache a non-rewarded video first; on failure an interstitial is cached instead.
		PokktAds.VideoAd.cacheNonRewarded(screenName);
	}

	@Override
	protected void onInvalidate() {
		
		
	}

	@Override
	protected void showInterstitial() {
		if (isDebug) {
			Log.i(TAG, "showInterstitial ");
		}
		// For example, after videoAdCachingCompleted the flag is 1 and the video is shown; after
		// the interstitial fallback it is 2 and the else branch runs.
		if (isAdAvailable == 1) {
			PokktAds.VideoAd.showNonRewarded(screenName);
		} else {
			// Show interstitial ad
			PokktAds.Interstitial.showNonRewarded(screenName);
		}

	}

}
