/*
 * Checks how the Zapr banner adapter reads MoPub server extras into a ZaprBannerAd, hands it to
 * MoPub as the banner view, and forwards its callbacks. The created ad is reached through
 * listener.banner, so a test can read its settings and fire its listener as the SDK would. The log
 * level is static, so each level assertion reflects the most recent load.
 */
package com.zalteza.zapr.mediation.mopub;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mopub.mobileads.RecordingListener;
import com.zalteza.zapr.bannersdk.ZaprBannerAd;
import com.zalteza.zapr.basesdk.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final RecordingListener listener = new RecordingListener();

  private ZaprBannerAd load(Map<String, String> serverExtras) {
    new BannerAdapter().loadBanner(activity, listener, Collections.emptyMap(), serverExtras);
    return (ZaprBannerAd) listener.banner;
  }

  @Test
  public void mopubLoadsABannerThatReportsItsClicks() throws Exception {
    BannerAdapter adapter = (BannerAdapter) Class
        .forName("com.zalteza.zapr.mediation.mopub.BannerAdapter").getDeclaredConstructor().newInstance();
    adapter.loadBanner(activity, listener, Collections.emptyMap(), extras("adUnitId", "unit",
        "permissionRequest", " False ", "adServerUrl", "http://ads.test", "logLevel", "warn"));
    ZaprBannerAd ad = (ZaprBannerAd) listener.banner;
    assertEquals("unit", ad.adUnitId);
    assertFalse(ad.requestForPermissionsEnabled);
    assertTrue(ad.useInAppBrowser);
    assertEquals("http://ads.test", ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.warn, Log.getLogLevel());

    // The ad's listener holds the adapter's callback, so this click reaches MoPub as "clicked".
    ad.listener.onBannerAdClicked();
    assertEquals(List.of("loaded", "clicked"), listener.calls);
    adapter.onInvalidate();
    assertTrue(ad.destroyed);
  }

  @Test
  public void unsetAndMisspelledSettingsFallBack() {
    // "FALSE" turns the in-app browser off, an empty adServerUrl becomes null, and an unset
    // permissionRequest stays true; logLevel "Debug" leaves the level at none here.
    ZaprBannerAd ad = load(extras("adUnitId", "unit", "useInAppBrowser", "FALSE", "adServerUrl", "",
        "logLevel", "Debug"));
    assertTrue(ad.requestForPermissionsEnabled);
    assertFalse(ad.useInAppBrowser);
    assertNull(ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.none, Log.getLogLevel());
  }

  @Test
  public void zaprErrorCodesMapToMoPubCodes() {
    ZaprBannerAd ad = load(extras("adUnitId", "unit"));
    for (int code : ZaprErrorCodes.CODES) {
      ad.listener.onFailedToLoadBannerAd(code, "error");
    }
    // Index 0 is the load's "loaded", so the five failure strings are compared from index 1, in
    // the order ZaprErrorCodes lists the codes.
    assertEquals(ZaprErrorCodes.MOPUB_FAILURES, listener.calls.subList(1, 6));
  }

  @Test
  public void aMissingAdUnitIdIsAConfigurationError() {
    BannerAdapter adapter = new BannerAdapter();
    // Without adUnitId the load fails with ADAPTER_CONFIGURATION_ERROR and reports no loaded call;
    // onInvalidate then adds nothing and must not throw.
    adapter.loadBanner(activity, listener, Collections.emptyMap(), extras("adServerUrl", "http://ads.test"));
    adapter.onInvalidate();
    assertEquals(List.of("failed ADAPTER_CONFIGURATION_ERROR"), listener.calls);
  }
}
