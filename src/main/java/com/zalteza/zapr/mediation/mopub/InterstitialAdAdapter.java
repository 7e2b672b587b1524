/*
 * Lets MoPub serve a Zapr interstitial through its custom-event interstitial contract in two
 * steps. loadInterstitial configures and starts loading the Zapr ad, and showInterstitial displays
 * it when MoPub asks. Load results and later display events (loaded, shown, clicked, closed) come
 * back through the Zapr event listener field. They are forwarded to the MoPub listener saved at
 * load time, with Zapr error codes mapped to MoPub error codes. onInvalidate destroys the Zapr ad.
 */
package com.zalteza.zapr.mediation.mopub;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAdEventListener;
import com.zalteza.zapr.basesdk.Log;

import java.util.Map;

public class InterstitialAdAdapter extends CustomEventInterstitial {
  private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
  private static final String JSON_KEY_LOG_LEVEL = "logLevel"; // Inherited from server
  private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl"; // Inherited from server
  private static final String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser"; // Inherited from server
  private static final String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest"; // Inherited from server

  private CustomEventInterstitialListener mListener;
  private ZaprInterstitialAd mZaprInterstitialAd;

  @Override
  protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                  Map<String, Object> localExtras, Map<String, String> serverExtras) {
    // Saved first so that validation failure and all later callbacks can report through it.
    mListener = customEventInterstitialListener;

    // A null map, missing key, or null or empty ad unit id fails immediately with
    // ADAPTER_CONFIGURATION_ERROR, and no Zapr ad is created.
    if (serverExtras == null || !serverExtras.containsKey(JSON_KEY_AD_UNIT_ID) || TextUtils.isEmpty(serverExtras.get
        (JSON_KEY_AD_UNIT_ID))) {
      mListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
      return;
    }

    String adUnitId = serverExtras.get(JSON_KEY_AD_UNIT_ID);

    String adServerBaseUrl = serverExtras.get(JSON_KEY_AD_SERVER_URL);

    String runtimePermissionsRequest = serverExtras.get(JSON_KEY_RUNTIME_PERMISSION_REQUEST);
    String inAppBrowserValue = serverExtras.get(JSON_KEY_USE_IN_APP_BROWSER);

    String logLevelValue = serverExtras.get(JSON_KEY_LOG_LEVEL);

    // Case-sensitive: "info" gives info, while "INFO", an unknown word or an absent value leaves
    // none.
    Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
    try {
      if (!TextUtils.isEmpty(logLevelValue)) {
        logLevel = Log.LOG_LEVEL.valueOf(logLevelValue);
      }
    } catch (IllegalArgumentException e) {
      MoPubLog.w("Error in setting log level. Setting default log level as 'none'");
    }
    // The level is static and shared, so this load changes logging for all Zapr ads in the
    // process.
    Log.setLogLevel(logLevel);

    mZaprInterstitialAd = new ZaprInterstitialAd(context);
    mZaprInterstitialAd.setAdUnitId(adUnitId);
    // The listener is attached before the server URL, the flags and the load, so it is in place
    // when loadInterstitialAd runs.
    mZaprInterstitialAd.setInterstitialAdEventListener(mZaprInterstitialAdEventListener);
    if (!TextUtils.isEmpty(adServerBaseUrl)) {
      mZaprInterstitialAd.setAdServerUrl(adServerBaseUrl);
    }

    // Only a trimmed, case-insensitive "false" turns permission requests off; any other value, or
    // none, leaves them on.
    if (!TextUtils.isEmpty(runtimePermissionsRequest) && TextUtils.equals(runtimePermissionsRequest.trim().toLowerCase(),
        "false")) {
      mZaprInterstitialAd.setRequestForPermissionsEnabled(false);
    } else {
      mZaprInterstitialAd.setRequestForPermissionsEnabled(true);
    }

    // Same rule as above: " FALSE" disables the in-app browser, while "no" keeps it enabled.
    if (!TextUtils.isEmpty(inAppBrowserValue) && TextUtils.equals(inAppBrowserValue.trim().toLowerCase(), "false")) {
      mZaprInterstitialAd.setUseInAppBrowser(false);
    } else {
      mZaprInterstitialAd.setUseInAppBrowser(true);
    }

    // Loading is asynchronous; success arrives through onInterstitialAdLoaded in the listener
    // field below.
    mZaprInterstitialAd.loadInterstitialAd();
  }

  /**
   * Built at construction. Its callbacks read mListener when they fire, and each one is a no-op
   * before any load has stored a listener.
   */
  private ZaprInterstitialAdEventListener mZaprInterstitialAdEventListener = new ZaprInterstitialAdEventListener() {
    @Override
    public void onFailedToLoadInterstitialAd(int errorCode, String errorDesc) {
      if (mListener != null) {
        // Map Zapr error codes to MoPub error codes
        switch (errorCode) {
          case 1002:
          case 1003:
            mListener.onInterstitialFailed(MoPubErrorCode.NETWORK_TIMEOUT);
            break;

          case 1001:
            mListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
            break;

          case 1005:
          case 1006:
          case 1007:
          case 1011:
            mListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
            break;

          case 1004:
          case 1009:
            mListener.onInterstitialFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
            break;

          default:
            mListener.onInterstitialFailed(MoPubErrorCode.INTERNAL_ERROR);
            break;
        }
      }
    }

    @Override
    public void onInterstitialAdClicked() {
      if (mListener != null) {
        mListener.onInterstitialClicked();
      }
    }

    @Override
    public void onInterstitialAdClosed() {
      if (mListener != null) {
        mListener.onInterstitialDismissed();
      }
    }

    @Override
    public void onInterstitialAdLoaded() {
      if (mListener != null) {
        mListener.onInterstitialLoaded();
      }
    }

    @Override
    public void onInterstitialAdShown() {
      if (mListener != null) {
        mListener.onInterstitialShown();
      }
    }
  };

  @Override
  protected void onInvalidate() {
    if (mZaprInterstitialAd != null) {
      mZaprInterstitialAd.destroy();
    }
  }

  @Override
  protected void showInterstitial() {
    // If loadInterstitial returned early, no Zapr ad exists, so this call does nothing and MoPub
    // receives no callback.
    if (mZaprInterstitialAd != null) {
      mZaprInterstitialAd.showInterstitialAd();
    }
  }
}
