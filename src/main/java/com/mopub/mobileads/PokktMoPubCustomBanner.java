/*
 * Adapts PokktAds banners to MoPub's custom banner event. loadBanner reads credentials and options
 * from serverExtras and sizes a PokktBannerView from localExtras. It then registers this object as
 * the banner delegate and asks PokktAds to load the view. The bannerLoaded and bannerLoadFailed
 * callbacks report back through the listener saved in loadBanner, so loadBanner must run before
 * either callback fires. onInvalidate destroys the view and clears the field.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.pokkt.PokktAds;
import com.pokkt.sdk.banners.PokktBannerView;

import java.util.Map;

public class PokktMoPubCustomBanner extends CustomEventBanner implements PokktAds.Banner.BannerAdDelegate {

	private final String TAG = "PokktMoPubWrapperBanner";
    private CustomEventBannerListener	customEventBannerListener;
    /**
     * Starts true, so logging happens until loadBanner reads POKKT_DEBUG; each loadBanner call
     * overwrites it.
     */
    private boolean isDebug = true;
    private PokktBannerView pokktBannerView;
    
    /**
     * Checks only that the keys are present; empty values are caught later by the
     * TextUtils.isEmpty test in loadBanner.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras.containsKey("POKKT_APP_ID") && serverExtras.containsKey("POKKT_SEC_KEY");
    }

	@Override
	public void bannerLoadFailed(String screen, String error) {
		if (isDebug) {
			Log.i(TAG, "bannerLoadFailed " + error);
		}
		// Every PokktAds error string is reported to MoPub as NO_FILL.
		customEventBannerListener.onBannerFailed(MoPubErrorCode.NO_FILL);
	}

	@Override
	public void bannerLoaded(String screen) {

		if (isDebug) {
			Log.i(TAG, "bannerLoaded ");
		}
		// Hands over the view made in loadBanner; the field is null once onInvalidate has run.
		customEventBannerListener.onBannerLoaded(pokktBannerView);
		
	}

	@Override
	protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
			Map<String, Object> localExtras, Map<String, String> serverExtras) {
		
		String pokktAppId = "";
		String pokktSecretKey = "";

		// Missing keys return without calling the listener, so MoPub gets neither a load nor a
		// failure for this request.
		if (extrasAreValid(serverExtras)) {
			pokktAppId = serverExtras.get("POKKT_APP_ID");
			pokktSecretKey = serverExtras.get("POKKT_SEC_KEY");
		}else
		{
			Log.e(TAG, "Invalid details. Abort request");
            return;
		}
		
		if (TextUtils.isEmpty(pokktAppId) || TextUtils.isEmpty(pokktSecretKey)) {
			Log.e(TAG, "Invalid details. Abort request");
            return;
		}

		String pokktUserId = "";

		if (serverExtras.containsKey("POKKT_THIRD_PARTY_USERID"))
			pokktUserId = serverExtras.get("POKKT_THIRD_PARTY_USERID");

		// A missing or empty user id falls back to the fixed id "12345".
		if (TextUtils.isEmpty(pokktUserId))
			pokktUserId = "12345";

		String debugMode = "";

		if (serverExtras.containsKey("POKKT_DEBUG"))
			debugMode = serverExtras.get("POKKT_DEBUG");

		// A missing or empty POKKT_DEBUG turns debugging on; any other value than "true" (case
		// ignored), such as "false" or "1", turns logging off.
		if (TextUtils.isEmpty(debugMode))
			debugMode = "true";

		isDebug = debugMode.equalsIgnoreCase("true");

		String screen = "";

		if (serverExtras.containsKey("POKKT_SCREEN_NAME"))
			screen = serverExtras.get("POKKT_SCREEN_NAME");

		if (TextUtils.isEmpty(screen))
			screen = "Default";

		if (isDebug) {
			Log.i(TAG, "loadBanner ");
		}
		
		// Stored before the delegate is set so the bannerLoaded and bannerLoadFailed callbacks
		// find a listener.
		this.customEventBannerListener = customEventBannerListener;

		// The cast throws ClassCastException if the context passed in is not an Activity.
		PokktAds.setPokktConfig(pokktAppId, pokktSecretKey, (Activity) context);
		PokktAds.setThirdPartyUserId(pokktUserId);
		PokktAds.Debugging.shouldDebug(context, isDebug);

		PokktAds.Banner.setDelegate(this);
		
		// These defaults are kept when a size key is absent. A value that is not an Integer fails
		// the cast, and a null localExtras map throws on containsKey; both are caught by the catch
		// blocks below and leave 300 by 50 in place.
		int bannerWidth = 300;
        int bannerHeight = 50;
        
        try {
            if (localExtras.containsKey("com_mopub_ad_width")) {
            	bannerWidth = (Integer) localExtras.get("com_mopub_ad_width");
            }
        } catch (Throwable th) {
			if (isDebug) {
				Log.e(TAG, "failed to parse width ");
			}
        }

        
        try{
        	if (localExtras.containsKey("com_mopub_ad_height")) {
        		bannerHeight = (Integer) localExtras.get("com_mopub_ad_height");
        	}
        }catch (Throwable th) {
			if (isDebug) {
				Log.e(TAG, "failed to parse height ");
			}
        }

		// A new view is made for each request; the field holds only the latest one, which is the
		// one bannerLoaded and onInvalidate use.
		pokktBannerView = new PokktBannerView(context);

		// The width and height go straight into the layout params as pixel sizes, for example 300
		// by 50 by default.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight );
		pokktBannerView.setLayoutParams(params);

		// Loads a banner at the configured screen
		PokktAds.Banner.loadBanner(screen, pokktBannerView);
	}

	@Override
	protected void onInvalidate() {
		if (isDebug) {
			Log.i(TAG, " Destroy banner ad");
		}
		// The null check makes a second invalidate, or one before any load, do nothing.
		if(pokktBannerView != null){
			PokktAds.Banner.destroy(pokktBannerView);
			pokktBannerView = null;
		}
		
	}


}
