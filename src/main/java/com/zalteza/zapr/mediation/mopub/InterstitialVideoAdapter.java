/*
 * Loads a Zapr video ad with the options carried in MoPub's server extras and reports its
 * lifecycle as MoPub interstitial events. loadInterstitial validates the ad unit id, sets the
 * shared SDK log level, applies the close button, permission and browser flags, and then starts
 * the load. The video event listener field turns asset-ready into loaded, start of playback into
 * shown, player close into dismissed, and Zapr error codes into MoPub error codes.
 * showInterstitial plays the video only when the Zapr ad reports it loaded; otherwise it fails
 * with WARMUP. onInvalidate destroys the ad.
 */
package com.zalteza.zapr.mediation.mopub;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.videosdk.ZaprVideoAd;
import com.zalteza.zapr.videosdk.ZaprVideoAdEventListener;
import com.zalteza.zapr.videosdk.net.VideoAdResponse;

import java.util.Map;

/**
 * Adapter to serve Zapr Video Ads as MoPub interstitials.
 */
public class InterstitialVideoAdapter extends CustomEventInterstitial {
  private static final String JSON_KEY_AD_UNIT_ID = "adUnitId"; // Inherited from server
  private static final String JSON_KEY_LOG_LEVEL = "logLevel"; // Inherited from server
  private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl"; // Inherited from server
  /**
   * Optional; when absent, the close button is shown.
   */
  private static final String JSON_KEY_SHOW_CLOSE_BUTTON = "showCloseButton"; // Inherited from server
  private static final String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser"; // Inherited from server
  private static final String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest"; // Inherited from server

  /**
   * Stays null if loadInterstitial stopped at validation, which showInterstitial and onInvalidate
   * both check for.
   */
  private ZaprVideoAd mZaprVideoAd;
  private CustomEventInterstitialListener mListener;

  @Override
  protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                  Map<String, Object> localExtras, Map<String, String> serverExtras) {
    // Saved before validation so the configuration failure below, and the WARMUP failure in
    // showInterstitial, can reach MoPub.
    mListener = customEventInterstitialListener;

    // A missing map, missing key, or empty id fails with ADAPTER_CONFIGURATION_ERROR before any
    // video ad is built.
    if (serverExtras == null || !serverExtras.containsKey(JSON_KEY_AD_UNIT_ID) || TextUtils.isEmpty(serverExtras.get
        (JSON_KEY_AD_UNIT_ID))) {
      mListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
      return;
    }

    String zaprUnitId = serverExtras.get(JSON_KEY_AD_UNIT_ID);
    String adServerBaseUrl = serverExtras.get(JSON_KEY_AD_SERVER_URL);
    String runtimePermissionsRequest = serverExtras.get(JSON_KEY_RUNTIME_PERMISSION_REQUEST);

    String inAppBrowserValue = serverExtras.get(JSON_KEY_USE_IN_APP_BROWSER);
    String logLevelValue = serverExtras.get(JSON_KEY_LOG_LEVEL);
    String showCloseButtonStr = serverExtras.get(JSON_KEY_SHOW_CLOSE_BUTTON);

    // Case-sensitive parse: "warn" gives warn, but "Warn" or an absent value leaves none.
    Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
    try {
      if (!TextUtils.isEmpty(logLevelValue)) {
        logLevel = Log.LOG_LEVEL.valueOf(logLevelValue);
      }
    } catch (IllegalArgumentException e) {
      MoPubLog.w("Error in setting log level. Setting default log level as 'none'");
    }
    // The static level applies to every Zapr ad in the process, not only this video.
    Log.setLogLevel(logLevel);

    mZaprVideoAd = new ZaprVideoAd(context);

    mZaprVideoAd.setAdUnitId(zaprUnitId);
    // Attached before the load starts so readiness and errors from this load reach the adapter.
    mZaprVideoAd.setZaprVideoAdEventListener(mZaprVideoAdEventListener);
    if (!TextUtils.isEmpty(adServerBaseUrl)) {
      mZaprVideoAd.setAdServerUrl(adServerBaseUrl);
    }

    // The button is enabled unless the value is "false" after trimming and lowercasing. Example:
    // absent gives true, " FALSE " gives false, and "0" gives true.
    boolean enableCloseBtnOnVideo = !(!TextUtils.isEmpty(showCloseButtonStr) && TextUtils.equals(showCloseButtonStr.trim().toLowerCase(), "false"));
    mZaprVideoAd.enableVideoAdCloseButton(enableCloseBtnOnVideo);

    // Only a case-insensitive "false" disables permission requests; anything else keeps them
    // enabled.
    if (!TextUtils.isEmpty(runtimePermissionsRequest) && TextUtils.equals(runtimePermissionsRequest.trim().toLowerCase(), "false")) {
      mZaprVideoAd.setRequestForPermissionsEnabled(false);
    } else {
      mZaprVideoAd.setRequestForPermissionsEnabled(true);
    }

    // The same "false"-only rule applies to the in-app browser setting.
    if (!TextUtils.isEmpty(inAppBrowserValue) && TextUtils.equals(inAppBrowserValue.trim().toLowerCase(), "false")) {
      mZaprVideoAd.setUseInAppBrowser(false);
    } else {
      mZaprVideoAd.setUseInAppBrowser(true);
    }

    // Asynchronous; MoPub is told the ad loaded only from onAdReady.
    mZaprVideoAd.loadAd();
  }

  /**
   * Created with the adapter. Each callback checks mListener, so events before any load are
   * dropped.
   */
  private ZaprVideoAdEventListener mZaprVideoAdEventListener = new ZaprVideoAdEventListener() {
    @Override
    public void onAdReady(VideoAdResponse videoAdResponse, String videoAssetPath) {
      if (mListener != null) {
        mListener.onInterstitialLoaded();
      }
    }

    // Receiving the response alone is not reported; MoPub waits for onAdReady.
    @Override
    public void onResponseReceived(VideoAdResponse videoAdResponse) {

    }

    @Override
    public void onVideoAdClicked() {
      if (mListener != null) {
        mListener.onInterstitialClicked();
      }
    }

    @Override
    public void onVideoAdError(int errorCode, String errorDesc) {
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

    // Playback finishing sends nothing; dismissal is reported only from onVideoPlayerClosed.
    @Override
    public void onVideoAdFinished() {

    }

    @Override
    public void onVideoAdStarted() {
      if (mListener != null) {
        mListener.onInterstitialShown();
      }
    }

    @Override
    public void onVideoPlayerClosed() {
      if (mListener != null) {
        mListener.onInterstitialDismissed();
      }
    }
  };

  @Override
  protected void showInterstitial() {
    // Covers both a null ad, after a configuration failure, and a call before the video has
    // loaded. Either case reports WARMUP instead of playing.
    if (mZaprVideoAd != null && mZaprVideoAd.isVideoAdLoaded()) {
      mZaprVideoAd.showVideoAd();
    } else {
      if (mListener != null) {
        mListener.onInterstitialFailed(MoPubErrorCode.WARMUP);
      }
    }
  }

  @Override
  protected void onInvalidate() {
    // Skipped when validation failed and no video ad was created.
    if (mZaprVideoAd != null) {
      mZaprVideoAd.destroy();
    }
  }
}
