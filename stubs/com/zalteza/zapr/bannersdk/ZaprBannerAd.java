/*
 * Stand-in for the Zapr SDK's banner view, which can't be had here: a plain View that keeps its
 * settings in public fields, reports loaded to its listener on every load and is ended by destroy.
 */
package com.zalteza.zapr.bannersdk;

import android.content.Context;
import android.view.View;

public class ZaprBannerAd extends View {
  public String adUnitId;
  public String adServerUrl;
  public boolean requestForPermissionsEnabled;
  public boolean useInAppBrowser;
  public ZaprBannerAdEventListener listener;
  public boolean destroyed;

  public ZaprBannerAd(Context context) {
    super(context);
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

  public void setBannerAdEventListener(ZaprBannerAdEventListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    listener.onBannerAdLoaded();
  }

  public void destroy() {
    destroyed = true;
  }
}
