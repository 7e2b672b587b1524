/*
 * Stand-in for the Zapr SDK's video ad, which can't be had here. It keeps its settings in public
 * fields; a load makes it ready and reports onAdReady, a show of a loaded ad reports
 * onVideoAdStarted, and destroy ends the ad.
 */
package com.zalteza.zapr.videosdk;

import android.content.Context;

import com.zalteza.zapr.videosdk.net.VideoAdResponse;

public class ZaprVideoAd {
  public String adUnitId;
  public String adServerUrl;
  public boolean closeButtonEnabled;
  public boolean requestForPermissionsEnabled;
  public boolean useInAppBrowser;
  public ZaprVideoAdEventListener listener;
  public boolean destroyed;
  private boolean loaded;

  public ZaprVideoAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdServerUrl(String adServerUrl) {
    this.adServerUrl = adServerUrl;
  }

  public void enableVideoAdCloseButton(boolean enabled) {
    closeButtonEnabled = enabled;
  }

  public void setRequestForPermissionsEnabled(boolean enabled) {
    requestForPermissionsEnabled = enabled;
  }

  public void setUseInAppBrowser(boolean useInAppBrowser) {
    this.useInAppBrowser = useInAppBrowser;
  }

  public void setZaprVideoAdEventListener(ZaprVideoAdEventListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    loaded = true;
    listener.onAdReady(new VideoAdResponse(), adUnitId);
  }

  public boolean isVideoAdLoaded() {
    return loaded;
  }

  public void showVideoAd() {
    if (loaded) {
      listener.onVideoAdStarted();
    }
  }

  public void destroy() {
    loaded = false;
    destroyed = true;
  }
}
