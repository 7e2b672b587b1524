/* Stand-in for the MoPub SDK's rewarded video custom event base class, which can't be had here. */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;

import java.util.Map;

public abstract class CustomEventRewardedVideo {

  protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, Map<String, Object> localExtras,
      Map<String, String> serverExtras) throws Exception;

  protected abstract void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras,
      Map<String, String> serverExtras) throws Exception;

  protected abstract String getAdNetworkId();

  protected abstract LifecycleListener getLifecycleListener();

  protected abstract CustomEventRewardedVideoListener getVideoListenerForSdk();

  protected abstract boolean hasVideoAvailable();

  protected abstract void showVideo();

  protected abstract void onInvalidate();

  /** Marks the object that receives the ad network's callbacks. */
  public interface CustomEventRewardedVideoListener {
  }
}
