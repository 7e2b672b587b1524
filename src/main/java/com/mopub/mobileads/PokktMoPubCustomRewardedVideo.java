/*
 * Adapts the Pokkt video SDK to MoPub's rewarded-video custom event. MoPub first calls
 * checkAndInitializeSdk, which reads the app id and key from server extras, configures PokktAds
 * and registers an inner PokktListener as its video delegate. loadWithSdkInitialized then asks
 * Pokkt to cache a rewarded ad for a screen name, and showVideo plays it for the same name.
 * Pokkt's delegate callbacks update the shared isVideoAvailable flag and forward load, start,
 * playback error, close and reward events to MoPubRewardedVideoManager, keyed by this class and
 * the thirdPartyUserid field.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.pokkt.PokktAds;

import java.util.Map;

public class PokktMoPubCustomRewardedVideo extends CustomEventRewardedVideo implements LifecycleListener {

    /**
     * Set true only when caching completes and cleared on caching failure, close or failed show,
     * so hasVideoAvailable needs a fresh load after each play.
     */
    private boolean isVideoAvailable;
    /**
     * Never reassigned in this class: the user id read from extras goes only to PokktAds, while
     * this initial value is what getAdNetworkId returns and what each MoPub callback passes.
     */
    private String thirdPartyUserid = "12345";
    private PokktListener pokktListener;
    /**
     * Kept from the last load so showVideo plays the screen that was cached.
     */
    private String screenName = "Default";
    private String rewardCurrency = "";
    /**
     * Starts true, so logging happens before initialization and after a rejected one.
     */
    private boolean isDebug = true;
    private static final String TAG="PokktMoPubWrapperVideo";

    /**
     * Checks only that both keys exist; their values may still be empty, which
     * checkAndInitializeSdk tests separately.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
            return serverExtras.containsKey("POKKT_APP_ID") && serverExtras.containsKey("POKKT_SEC_KEY");
    }

    @Override
    public boolean checkAndInitializeSdk(@NonNull Activity launcherActivity,
                                         @NonNull Map<String, Object> localExtras,
                                         @NonNull Map<String, String> serverExtras)
            throws Exception {
        // Locks on the class so initializations from several instances do not configure PokktAds
        // at the same time.
        synchronized (PokktMoPubCustomRewardedVideo.class) {
            String pokktAppId="";
            String pokktSecKey="";
            if(extrasAreValid(serverExtras)){
                pokktAppId= serverExtras.get("POKKT_APP_ID");
                pokktSecKey= serverExtras.get("POKKT_SEC_KEY");
            }
            if (!TextUtils.isEmpty(pokktAppId) && !TextUtils.isEmpty(pokktSecKey) )
            { 
                String thirdPartyUserId="";
                if (serverExtras.containsKey("POKKT_THIRD_PARTY_USERID")) {
                    thirdPartyUserId = serverExtras.get("POKKT_THIRD_PARTY_USERID");
                }
                // A missing key and an empty value both fall back to the same default id.
                if(TextUtils.isEmpty(thirdPartyUserId)) {
				thirdPartyUserId="12345";
			  }				

                String debug="";
				if(serverExtras.containsKey("POKKT_DEBUG")){
					debug=serverExtras.get("POKKT_DEBUG");
				}
				// Missing or empty means debug on; otherwise only a case-insensitive "true"
				// enables it, so "TRUE" gives true and "yes" gives false.
				if(TextUtils.isEmpty(debug)) {
					debug="true";
				}
				isDebug=debug.equalsIgnoreCase("true");

				// Without this key rewardCurrency stays empty and rewards are reported with an
				// empty label.
				if(serverExtras.containsKey("POKKT_REWARD_NAME")){
					rewardCurrency=serverExtras.get("POKKT_REWARD_NAME");
				}

				if(isDebug) {
					Log.i(TAG, "checkAndInitializeSdk ");
				}
				PokktAds.setPokktConfig(pokktAppId,pokktSecKey,launcherActivity);
				PokktAds.setThirdPartyUserId(thirdPartyUserId); 
				PokktAds.Debugging.shouldDebug(launcherActivity, isDebug);
				// Setting the delegate here routes Pokkt's later caching and playback events to
				// PokktListener; before this runs, getVideoListenerForSdk returns null.
				pokktListener = new PokktListener();
				PokktAds.VideoAd.setDelegate(pokktListener); 
				return true;
            }else{
                if(isDebug) {
				Log.e(TAG, "Invalid details. Abort request");
		}
            }
            return false;
        }
    }

    @NonNull
    @Override
    public String getAdNetworkId() {
		if(isDebug) {		
			Log.d(TAG, "get AdNetwork Id");
		}
        return thirdPartyUserid;
    }

    @Nullable
    @Override
    public LifecycleListener getLifecycleListener() {
        return this;
    }

    @Nullable
    @Override
    public CustomEventRewardedVideoListener getVideoListenerForSdk() {
        return pokktListener;
    }

    @Override
    public boolean hasVideoAvailable() {
		if(isDebug) {
			Log.i(TAG, "Checking video availability ");
		}
        return isVideoAvailable;
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity,
                                          @NonNull Map<String, Object> localExtras,
                                          @NonNull Map<String, String> serverExtras) throws Exception
    {
         if (isDebug) {
                Log.i(TAG, "loadWithSdkInitialized ");
         }
         // The kept name is overwritten only when the key is present, and an empty result falls
         // back to "Default".
         if (serverExtras.containsKey("POKKT_SCREEN_NAME")) {
                screenName = serverExtras.get("POKKT_SCREEN_NAME");
         }
         if(TextUtils.isEmpty(screenName)) {
                screenName="Default";
         }
         // The load result is reported to MoPub from videoAdCachingCompleted or
         // videoAdCachingFailed, not from this method.
         PokktAds.VideoAd.cacheRewarded(screenName); 
    }

    @Override
    protected void onInvalidate() {
		if(isDebug) {
				Log.d(TAG, "Rewarded video destroyed");
		}
    }

    @Override
    public void onRestart(@NonNull Activity launcherActivity) {
    }

    @Override
    public void onStart(@NonNull Activity launcherActivity) {

    }

    @Override
    public void onPause(@NonNull Activity launcherActivity) {

    }

    @Override
    public void onResume(@NonNull Activity launcherActivity) {
    }

    @Override
    public void onStop(@NonNull Activity launcherActivity) {
    }

    @Override
    public void onDestroy(@NonNull Activity launcherActivity) {
    }

    @Override
    public void onCreate(@NonNull Activity launcherActivity) {

    }

    @Override
    public void onBackPressed(@NonNull Activity launcherActivity) {

    }

    public void showVideo() {
        if(isDebug) {
		Log.i(TAG, "showVideo");
	}
        // Uses screenName from the last load; no availability check is made here.
        PokktAds.VideoAd.showRewarded(screenName);
    }


    /**
     * Serves both as Pokkt's delegate and as the listener MoPub gets from getVideoListenerForSdk,
     * reading and writing the outer instance's fields.
     */
    private class PokktListener implements PokktAds.VideoAd.VideoAdDelegate, CustomEventRewardedVideoListener {

        @Override
        public void videoAdAvailabilityStatus(String screenName, boolean isHydraScreen,
                                              boolean isAvailable) { 
			// Only logs; isAvailable is not copied into isVideoAvailable.
			if(isDebug) {
						Log.i(TAG, " video available");
				}
        }

        @Override
        public void videoAdCachingCompleted(String screenName, boolean isHydraScreen,
                                            double size) {
			if(isDebug) {
				Log.i(TAG, "rewarded video cached");
			}
            isVideoAvailable=true;
            MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(PokktMoPubCustomRewardedVideo.class, thirdPartyUserid);
        }

        @Override
        public void videoAdCachingFailed(String screenName, boolean isHydraScreen, String error) {
			if(isDebug) {
				Log.i(TAG, " video caching failed "+error);
			}
            isVideoAvailable=false;
            // Every caching failure is reported as NO_FILL, whatever the error text.
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(PokktMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.NO_FILL);
        }

        @Override
        public void videoAdClosed(String screenName, boolean isHydraScreen) {
			if(isDebug) {
				Log.i(TAG, " video closed");
			}
            // Cleared so a closed ad is not reported as available to show again.
            isVideoAvailable = false;
			MoPubRewardedVideoManager.onRewardedVideoClosed(PokktMoPubCustomRewardedVideo.class, thirdPartyUserid);
        }

        @Override
        public void videoAdCompleted(String screenName, boolean isHydraScreen) {
			if(isDebug) {
            	Log.i(TAG, " video completed");
			}
        }

        @Override
        public void videoAdDisplayed(String screenName, boolean isHydraScreen) {
				if(isDebug) {
            		Log.i(TAG, " video displayed");
				}
            MoPubRewardedVideoManager.onRewardedVideoStarted(PokktMoPubCustomRewardedVideo.class, thirdPartyUserid);
        }

        @Override
        public void videoAdFailedToShow(String screenName, boolean isHydraScreen, String error) {
			if(isDebug) {
            	Log.i(TAG, " video failed to show "+error);
			}
            // MoPub is told of the failure, and a new load is needed before the next show.
            isVideoAvailable = false;
            MoPubRewardedVideoManager.onRewardedVideoPlaybackError(PokktMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
        }

        @Override
        public void videoAdGratified(String screenName, boolean isHydraScreen, double amount) {
			if(isDebug) {
				Log.i(TAG, " video gratified");
			}
            // The cast truncates toward zero, so an amount of 2.9 gives a reward of 2.
            MoPubReward reward = MoPubReward.success(rewardCurrency, (int) amount);
            MoPubRewardedVideoManager.onRewardedVideoCompleted(PokktMoPubCustomRewardedVideo.class, thirdPartyUserid,reward);
        }

        @Override
        public void videoAdSkipped(String screenName, boolean isHydraScreen) {
			// A skip sends nothing to MoPub; a reward is only reported from videoAdGratified.
			if(isDebug) {
				Log.i(TAG, " video skipped");
			}
        }
    }

}
