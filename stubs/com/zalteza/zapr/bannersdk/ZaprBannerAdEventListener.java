/* Stand-in for the Zapr SDK's banner listener, which can't be had here. */
package com.zalteza.zapr.bannersdk;

public interface ZaprBannerAdEventListener {
  void onBannerAdLoaded();

  void onFailedToLoadBannerAd(int errorCode, String errorDesc);

  void onBannerAdClicked();
}
