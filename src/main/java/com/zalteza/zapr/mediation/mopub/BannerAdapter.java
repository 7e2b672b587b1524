/*
 * Bridges MoPub's custom-event banner contract to a Zapr banner ad. loadBanner validates the
 * server extras, applies the log level and option flags they carry, builds and configures the Zapr
 * ad, and starts its load. The result comes back asynchronously through the event listener field,
 * which forwards clicks, loads and mapped failures to the MoPub listener saved at the start of
 * loadBanner. onInvalidate destroys the Zapr ad.
 */
package com.zalteza.zapr.mediation.mopub;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.zalteza.zapr.bannersdk.ZaprBannerAd;
import com.zalteza.zapr.bannersdk.ZaprBannerAdEventListener;
import com.zalteza.zapr.basesdk.Log;

import java.util.Map;

public class BannerAdapter extends CustomEventBanner {
  /**
   * The only required key; all other keys are optional and fall back to defaults.
   */
  private static final String JSON_KEY_AD_UNIT_ID = "adUnitId";
  private static final String JSON_KEY_LOG_LEVEL = "logLevel"; // Inherited from server
  private static final String JSON_KEY_AD_SERVER_URL = "adServerUrl"; // Inherited from server
  private static final String JSON_KEY_USE_IN_APP_BROWSER = "useInAppBrowser"; // Inherited from server
  private static final String JSON_KEY_RUNTIME_PERMISSION_REQUEST = "permissionRequest"; // Inherited from server

  private CustomEventBannerListener mListener;
  private ZaprBannerAd mZaprBannerAd;

  @Override
  protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String,
      Object> localExtras, Map<String, String> serverExtras) {
    // Stored before validation so the configuration failure just below can be reported through it.
    mListener = customEventBannerListener;

    // A missing map, missing key, or null or empty value fails with ADAPTER_CONFIGURATION_ERROR,
    // and no Zapr ad is created.
    if (serverExtras == null || !serverExtras.containsKey(JSON_KEY_AD_UNIT_ID) || TextUtils.isEmpty(serverExtras.get
        (JSON_KEY_AD_UNIT_ID))) {
      mListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
      return;
    }

    String adUnitIdStr = serverExtras.get(JSON_KEY_AD_UNIT_ID);
    String adServerBaseUrl = serverExtras.get(JSON_KEY_AD_SERVER_URL);
    String runtimePermissionsRequest = serverExtras.get(JSON_KEY_RUNTIME_PERMISSION_REQUEST);

    String logLevelValue = serverExtras.get(JSON_KEY_LOG_LEVEL);
    String inAppBrowserValue = serverExtras.get(JSON_KEY_USE_IN_APP_BROWSER);

    // valueOf here is case-sensitive: "debug" gives debug, but "DEBUG" or "loud" logs a warning
    // and leaves none. An absent key also gives none.
    Log.LOG_LEVEL logLevel = Log.LOG_LEVEL.none;
    try {
      if (!TextUtils.isEmpty(logLevelValue)) {
        logLevel = Log.LOG_LEVEL.valueOf(logLevelValue);
      }
    } catch (IllegalArgumentException e) {
      MoPubLog.w("Error in setting log level. Setting default log level as 'none'");
    }
    // The level is static, so this changes logging for every Zapr ad in the process, not just this
    // banner.
    Log.setLogLevel(logLevel);

    mZaprBannerAd = new ZaprBannerAd(context);

    mZaprBannerAd.setAdUnitId(adUnitIdStr);

    // Only the text "false", ignoring case and surrounding spaces, disables the option. Example: "
    // False " gives false, while absent, empty, "no" or "0" all give true.
    if (!TextUtils.isEmpty(runtimePermissionsRequest) && TextUtils.equals(runtimePermissionsRequest.trim().toLowerCase(),
        "false")) {
      mZaprBannerAd.setRequestForPermissionsEnabled(false);
    } else {
      mZaprBannerAd.setRequestForPermissionsEnabled(true);
    }

    if (!TextUtils.isEmpty(inAppBrowserValue) && TextUtils.equals(inAppBrowserValue.trim().toLowerCase(), "false")) {
      mZaprBannerAd.setUseInAppBrowser(false);
    } else {
      mZaprBannerAd.setUseInAppBrowser(true);
    }

    // Attached before loadAd is called, so the callbacks for this load reach this adapter.
    mZaprBannerAd.setBannerAdEventListener(mZaprBannerAdEventListener);

    // An empty or absent value keeps the ad's own default server.
    if (!TextUtils.isEmpty(adServerBaseUrl)) {
      mZaprBannerAd.setAdServerUrl(adServerBaseUrl);
    }

    mZaprBannerAd.loadAd();
  }

  /**
   * Initialised when the adapter is constructed, before any load. Each callback reads mListener
   * and mZaprBannerAd at the time it fires.
   */
  private ZaprBannerAdEventListener mZaprBannerAdEventListener = new ZaprBannerAdEventListener() {
    @Override
    public void onBannerAdClicked() {
      if (mListener != null) {
        mListener.onBannerClicked();
      }
    }

    @Override
    public void onBannerAdLoaded() {
      if (mListener != null) {
        // Passes the Zapr ad object itself as the view MoPub displays.
        mListener.onBannerLoaded(mZaprBannerAd);
      }
    }

    @Override
    public void onFailedToLoadBannerAd(int errorCode, String errorDesc) {
      if (mListener != null) {
        // Map Zapr error codes to MoPub error codes
        switch (errorCode) {
          case 1002:
          case 1003:
            mListener.onBannerFailed(MoPubErrorCode.NETWORK_TIMEOUT);
            break;

          case 1001:
            mListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            break;

          case 1005:
          case 1006:
          case 1007:
          case 1011:
            mListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
            break;

          case 1004:
          case 1009:
            mListener.onBannerFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
            break;

          default:
            mListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
            break;
        }
      }
    }
  };

  @Override
  protected void onInvalidate() {
    // The null check covers invalidation after a configuration failure, when no ad was built.
    if (mZaprBannerAd != null) {
      mZaprBannerAd.destroy();
    }
  }
}
