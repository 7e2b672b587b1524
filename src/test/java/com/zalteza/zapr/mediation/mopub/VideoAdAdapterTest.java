/*
 * Drives the Zapr rewarded video adapter through MoPub's initialize, load, show and invalidate
 * steps. The ZaprVideoAd it builds is read from the private mZaprVideoAd field, and its listener
 * is fired as the SDK would. Results are strings in the static MoPubRewardedVideoManager.EVENTS
 * list, cleared before each test and tagged with the ad unit id. initialize() asserts that
 * checkAndInitializeSdk returns true, which holds even when the ad unit id is missing.
 */
package com.zalteza.zapr.mediation.mopub;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.zalteza.zapr.basesdk.Log;
import com.zalteza.zapr.videosdk.ZaprVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoAdAdapterTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final Map<String, Object> local = Collections.emptyMap();
  private final VideoAdAdapter adapter = new VideoAdAdapter();

  @Before
  public void clearEvents() {
    // EVENTS is static, so earlier tests' entries would otherwise break the whole-list
    // comparisons.
    MoPubRewardedVideoManager.EVENTS.clear();
  }

  /**
   * The ad is built during checkAndInitializeSdk, so the field can be read right after it, before
   * any load.
   */
  private ZaprVideoAd initialize(Map<String, String> serverExtras) throws Exception {
    assertTrue(adapter.checkAndInitializeSdk(activity, local, serverExtras));
    return ReflectionHelpers.getField(adapter, "mZaprVideoAd");
  }

  @Test
  public void mopubLoadsShowsAndRewardsAVideo() throws Exception {
    VideoAdAdapter video = (VideoAdAdapter) Class
        .forName("com.zalteza.zapr.mediation.mopub.VideoAdAdapter").getDeclaredConstructor().newInstance();
    Map<String, String> serverExtras = extras("adUnitId", "unit", "permissionRequest", " False ",
        "showCloseButton", "TRUE", "adServerUrl", "http://ads.test", "logLevel", "verbose");
    assertTrue(video.checkAndInitializeSdk(activity, local, serverExtras));
    ZaprVideoAd ad = ReflectionHelpers.getField(video, "mZaprVideoAd");
    assertEquals("unit", ad.adUnitId);
    assertFalse(ad.requestForPermissionsEnabled);
    assertTrue(ad.closeButtonEnabled);
    assertTrue(ad.useInAppBrowser);
    assertEquals("http://ads.test", ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.verbose, Log.getLogLevel());

    // The same extras go to the load, as MoPub passes its server extras to both steps.
    video.loadWithSdkInitialized(activity, local, serverExtras);
    assertTrue(video.hasVideoAvailable());
    video.showVideo();
    ad.listener.onVideoAdClicked();
    ad.listener.onVideoAdFinished();
    ad.listener.onVideoPlayerClosed();
    // Finishing maps to completed with amount 0 and an empty reward name, which leaves the
    // trailing space in "completed unit 0 ".
    assertEquals(List.of("loadSuccess unit", "started unit", "clicked unit", "completed unit 0 ", "closed unit"),
        MoPubRewardedVideoManager.EVENTS);
    video.onInvalidate();
    assertTrue(ad.destroyed);
  }

  @Test
  public void unsetAndMisspelledSettingsFallBack() throws Exception {
    // Set first so the assertion below shows that logLevel "Debug" leaves warn in place; the
    // interstitial adapter tests instead see none after the same value.
    Log.setLogLevel(Log.LOG_LEVEL.warn);
    ZaprVideoAd ad = initialize(extras("adUnitId", "unit", "showCloseButton", " true", "useInAppBrowser",
        "False", "adServerUrl", "", "logLevel", "Debug"));
    assertFalse(ad.closeButtonEnabled);
    assertTrue(ad.requestForPermissionsEnabled);
    assertFalse(ad.useInAppBrowser);
    assertNull(ad.adServerUrl);
    assertEquals(Log.LOG_LEVEL.warn, Log.getLogLevel());
  }

  @Test
  public void zaprErrorsAreLoadFailures() throws Exception {
    ZaprVideoAd ad = initialize(extras("adUnitId", "unit"));
    // Each code fires once, and the assertion fixes the MoPub code each one becomes, in the same
    // order, all as load failures.
    for (int code : new int[] {1001, 1002, 1005, 1004}) {
      ad.listener.onVideoAdError(code, "error");
    }
    assertEquals(List.of("loadFailure unit NO_FILL", "loadFailure unit NETWORK_TIMEOUT",
        "loadFailure unit INTERNAL_ERROR", "loadFailure unit UNSPECIFIED"), MoPubRewardedVideoManager.EVENTS);
  }

  @Test
  public void aMissingAdUnitIdFailsTheLoadAndAShowIsWarmup() throws Exception {
    // Without adUnitId initialization still returns true but builds no ad, so the field stays
    // null.
    assertNull(initialize(extras("logLevel", "warn")));
    // The load reports ADAPTER_CONFIGURATION_ERROR tagged with the literal "adUnitId", and the
    // show reports WARMUP with an empty id, which gives the double space in the expected string.
    adapter.loadWithSdkInitialized(activity, local, extras());
    adapter.showVideo();
    assertFalse(adapter.hasVideoAvailable());
    assertEquals(List.of("loadFailure adUnitId ADAPTER_CONFIGURATION_ERROR", "playbackError  WARMUP"),
        MoPubRewardedVideoManager.EVENTS);
  }
}
