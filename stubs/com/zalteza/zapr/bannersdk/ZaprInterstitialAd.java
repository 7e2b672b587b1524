/*
 * Stand-in for the Zapr SDK's interstitial, which can't be had here. It keeps its settings in
 * public fields; a load reports loaded, a show of a loaded ad reports shown, and destroy ends the ad.
 */
package com.zalteza.zapr.bannersdk;

import android.content.Context;

import com.zalteza.zapr.basesdk.AdStatusListener;
import com.zalteza.zapr.basesdk.model.UserInfo;

public class ZaprInterstitialAd {
  public String adUnitId;
  public String adServerUrl;
  public boolean requestForPermissionsEnabled;
  public boolean useInAppBrowser;
  public boolean testModeEnabled;
  public int backgroundColor;
  public UserInfo userInfo;
  public ZaprInterstitialAdEventListener listener;
  public AdStatusListener adStatusListener;
  public boolean loaded;
  public boolean destroyed;

  public ZaprInterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdServerUrl(String adServerUrl) {
    this.adServerUrl = adServerUrl;
  }

  public void setRequestForPermissionsEnabled(boolean enabled) {
    requestForPermissionsEnabled = enabled;
  }

  public void setUseInAppBrowser(boolean useInAppBrowser) {
    this.useInAppBrowser = useInAppBrowser;
  }

  public void setTestModeEnabled(boolean enabled) {
    testModeEnabled = enabled;
  }

  public void setInterstitialAdBackgroundColor(int color) {
    backgroundColor = color;
  }

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public void setInterstitialAdEventListener(ZaprInterstitialAdEventListener listener) {
    this.listener = listener;
  }

  public void setAdStatusListener(AdStatusListener adStatusListener) {
    this.adStatusListener = adStatusListener;
  }

  public void loadInterstitialAd() {
    loaded = true;
    listener.onInterstitialAdLoaded();
  }

  public void showInterstitialAd() {
    if (loaded) {
      listener.onInterstitialAdShown();
    }
  }

  public void destroy() {
    loaded = false;
    destroyed = true;
  }
}
