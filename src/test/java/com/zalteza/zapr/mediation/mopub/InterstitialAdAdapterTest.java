/*
 * Exercises the Zapr interstitial adapter as MoPub does: load from server extras, show,
 * invalidate. The private mZaprInterstitialAd field is read through ReflectionHelpers, so tests
 * can check the ad's settings and fire its listener as the SDK would. Each test gets a new adapter
 * and listener, and load() always works on the shared adapter field.
 */
package com.zalteza.zapr.mediation.mopub;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mopub.mobileads.RecordingListener;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.basesdk.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdAdapterTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final RecordingListener listener = new RecordingListener();
  private final InterstitialAdAdapter adapter = new InterstitialAdAdapter();

  private ZaprInterstitialAd load(Map<String, String> serverExtras) {
    adapter.loadInterstitial(activity, listener, Collections.emptyMap(), serverExtras);
    // The string must match the adapter's private field name; if that field is renamed, every test
    // using load() fails here.
    return ReflectionHelpers.getField(adapter, "mZaprInterstitialAd");
  }

  @Test
  public void mopubLoadsAndShowsAnInterstitial() throws Exception {
    InterstitialAdAdapter interstitial = (InterstitialAdAdapter) Class
        .forName("com.zalteza.zapr.mediation.mopub.InterstitialAdAdapter").getDeclaredConstructor().newInstance();
    interstitial.loadInterstitial(activity, listener, Collections.emptyMap(), extras("adUnitId", "unit",
        "permissionRequest", " False ", "adServerUrl", "http://ads.test", "logLevel", "info"));
    ZaprInterstitialAd ad = ReflectionHelpers.getField(interstitial, "mZaprInterstitialAd");
    assertEquals("unit", ad.adUnitId);
    assertFalse(ad.requestForPermissionsEnabled);
    assertTrue(ad.useInAppBrowser);
    assertEquals("http://ads.test", ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.info, Log.getLogLevel());

    // Showing yields "shown" before the SDK-side click and close, which map to clicked and
    // dismissed.
    interstitial.showInterstitial();
    ad.listener.onInterstitialAdClicked();
    ad.listener.onInterstitialAdClosed();
    assertEquals(List.of("loaded", "shown", "clicked", "dismissed"), listener.calls);
    interstitial.onInvalidate();
    assertTrue(ad.destroyed);
  }

  @Test
  public void unsetAndMisspelledSettingsFallBack() {
    // " false" with a leading space still turns the in-app browser off, so this value is trimmed
    // too.
    ZaprInterstitialAd ad = load(extras("adUnitId", "unit", "useInAppBrowser", " false", "adServerUrl", "",
        "logLevel", "Debug"));
    assertTrue(ad.requestForPermissionsEnabled);
    assertFalse(ad.useInAppBrowser);
    assertNull(ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.none, Log.getLogLevel());
  }

  @Test
  public void zaprErrorCodesMapToMoPubCodes() {
    ZaprInterstitialAd ad = load(extras("adUnitId", "unit"));
    for (int code : ZaprErrorCodes.CODES) {
      ad.listener.onFailedToLoadInterstitialAd(code, "error");
    }
    // Index 0 is the load's "loaded", so the five failure strings start at index 1.
    assertEquals(ZaprErrorCodes.MOPUB_FAILURES, listener.calls.subList(1, 6));
  }

  @Test
  public void aMissingAdUnitIdIsAConfigurationErrorAndShowsNothing() {
    // An empty adUnitId counts as missing: the load fails, and the later show and invalidate add
    // no calls.
    load(extras("adUnitId", ""));
    adapter.showInterstitial();
    adapter.onInvalidate();
    assertEquals(List.of("failed ADAPTER_CONFIGURATION_ERROR"), listener.calls);
  }
}
