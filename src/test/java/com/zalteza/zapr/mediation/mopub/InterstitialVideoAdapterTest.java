/*
 * Exercises the Zapr video interstitial adapter through load, show and invalidate, reading the
 * private mZaprVideoAd field through ReflectionHelpers to check the ad's settings and fire its
 * listener as the SDK would. Beyond the shared settings, it covers showCloseButton and how a show
 * behaves when the load never built an ad. Each test gets a new adapter and listener.
 */
package com.zalteza.zapr.mediation.mopub;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mopub.mobileads.RecordingListener;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.videosdk.ZaprVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterstitialVideoAdapterTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final RecordingListener listener = new RecordingListener();
  private final InterstitialVideoAdapter adapter = new InterstitialVideoAdapter();

  private ZaprVideoAd load(Map<String, String> serverExtras) {
    adapter.loadInterstitial(activity, listener, Collections.emptyMap(), serverExtras);
    return ReflectionHelpers.getField(adapter, "mZaprVideoAd");
  }

  @Test
  public void mopubLoadsAndShowsAVideoInterstitial() throws Exception {
    InterstitialVideoAdapter interstitial = (InterstitialVideoAdapter) Class
        .forName("com.zalteza.zapr.mediation.mopub.InterstitialVideoAdapter").getDeclaredConstructor().newInstance();
    // " False " turns off both permission requests and the close button, so both values are
    // trimmed and compared without case.
    interstitial.loadInterstitial(activity, listener, Collections.emptyMap(), extras("adUnitId", "unit",
        "permissionRequest", " False ", "showCloseButton", " False ", "adServerUrl", "http://ads.test",
        "logLevel", "error"));
    ZaprVideoAd ad = ReflectionHelpers.getField(interstitial, "mZaprVideoAd");
    assertEquals("unit", ad.adUnitId);
    assertFalse(ad.requestForPermissionsEnabled);
    assertFalse(ad.closeButtonEnabled);
    assertTrue(ad.useInAppBrowser);
    assertEquals("http://ads.test", ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.error, Log.getLogLevel());

    interstitial.showInterstitial();
    ad.listener.onVideoAdClicked();
    // The player's close event is what reaches MoPub as dismissed.
    ad.listener.onVideoPlayerClosed();
    assertEquals(List.of("loaded", "shown", "clicked", "dismissed"), listener.calls);
    interstitial.onInvalidate();
    assertTrue(ad.destroyed);
  }

  @Test
  public void unsetAndMisspelledSettingsFallBack() {
    // "no" is not read as false, so the close button stays on; lower-case "false" turns the in-app
    // browser off and an empty adServerUrl becomes null.
    ZaprVideoAd ad = load(extras("adUnitId", "unit", "showCloseButton", "no", "useInAppBrowser", "false",
        "adServerUrl", "", "logLevel", "Debug"));
    assertTrue(ad.closeButtonEnabled);
    assertTrue(ad.requestForPermissionsEnabled);
    assertFalse(ad.useInAppBrowser);
    assertNull(ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.none, Log.getLogLevel());
  }

  @Test
  public void zaprErrorCodesMapToMoPubCodes() {
    ZaprVideoAd ad = load(extras("adUnitId", "unit"));
    for (int code : ZaprErrorCodes.CODES) {
      ad.listener.onVideoAdError(code, "error");
    }
    // Index 0 is the load's "loaded", so the five failure strings start at index 1.
    assertEquals(ZaprErrorCodes.MOPUB_FAILURES, listener.calls.subList(1, 6));
  }

  @Test
  public void aMissingAdUnitIdIsAConfigurationErrorAndAShowIsWarmup() {
    // With no adUnitId the load fails, and a later show also fails, with WARMUP, whereas the plain
    // interstitial adapter's show adds nothing.
    load(extras("logLevel", "warn"));
    adapter.showInterstitial();
    adapter.onInvalidate();
    assertEquals(List.of("failed ADAPTER_CONFIGURATION_ERROR", "failed WARMUP"), listener.calls);
  }
}
