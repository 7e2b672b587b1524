/* Stand-in for the Zapr SDK's interstitial listener, which can't be had here. */
package com.zalteza.zapr.bannersdk;

public interface ZaprInterstitialAdEventListener {
  void onInterstitialAdLoaded();

  void onFailedToLoadInterstitialAd(int errorCode, String errorDesc);

  void onInterstitialAdShown();

  void onInterstitialAdClicked();

  void onInterstitialAdClosed();
}
