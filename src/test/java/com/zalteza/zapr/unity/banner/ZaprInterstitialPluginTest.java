/*
 * Drives the Unity interstitial plugin under Robolectric and checks which settings reach the ad,
 * which ad callbacks become Unity messages, and when no message is sent. Each test calls plugin
 * methods and idles the main looper so queued work runs. It then reads the plugin's private ad
 * through reflection and compares the static UnityPlayer.MESSAGES list with the expected
 * "object.method: payload" strings.
 */
package com.zalteza.zapr.unity.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zalteza.zapr.bannersdk.ZaprInterstitialAd;
import com.zalteza.zapr.basesdk.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZaprInterstitialPluginTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final ZaprInterstitialPlugin plugin = new ZaprInterstitialPlugin();

  /**
   * MESSAGES is static and outlives each test, so it is emptied first; otherwise one test's
   * callbacks would show up in the next.
   */
  @Before
  public void clearMessages() {
    UnityPlayer.MESSAGES.clear();
  }

  /**
   * Idling the main looper runs whatever the call queued before the private mInterstitialAd field
   * is read, so the returned ad is the one the plugin now holds.
   */
  private ZaprInterstitialAd load(String callbackHandlerName) {
    plugin.loadInterstitialAd(activity, "unit", callbackHandlerName);
    shadowOf(Looper.getMainLooper()).idle();
    return ReflectionHelpers.getField(plugin, "mInterstitialAd");
  }

  @Test
  public void unityLoadsShowsAndDestroysAConfiguredAd() {
    // Each setting is given twice, an accepted form and then one that is not. The assertions
    // expect the six-digit colour, the ftp URL and the age-0 call to leave the first values in
    // place, and expect no gender to be kept.
    plugin.setBackgroundColor("#80FF0000");
    plugin.setBackgroundColor("#FF0000");
    plugin.setAdServerUrl("http://ads.test");
    plugin.setAdServerUrl("ftp://ads.test");
    plugin.setUserInfo(30, "x");
    plugin.setUserInfo(0, "f");
    plugin.setLogLevel("WARN");
    plugin.setTestModeEnabled(true);
    plugin.setPermissionRequestEnabled(true);
    ZaprInterstitialAd ad = load("ZaprHandler");
    assertEquals(0x80FF0000, ad.backgroundColor);
    assertEquals("http://ads.test", ad.adServerUrl);
    assertEquals(30, ad.userInfo.age);
    assertNull(ad.userInfo.gender);
    assertEquals(Log.LOG_LEVEL.warn, Log.getLogLevel());
    assertTrue(ad.testModeEnabled && ad.requestForPermissionsEnabled);

    // Destroy sends no message of its own, so only the loaded and shown messages are expected.
    plugin.showInterstitialAd();
    plugin.destroyInterstitialAd();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ad.destroyed);
    assertEquals(List.of("ZaprHandler.onZaprInterstitialAdLoaded: ", "ZaprHandler.onZaprInterstitialAdShown: "),
        UnityPlayer.MESSAGES);
  }

  @Test
  public void aLoadAfterDestroyUsesAFreshAd() {
    ZaprInterstitialAd destroyed = load("ZaprHandler");
    plugin.destroyInterstitialAd();
    ZaprInterstitialAd fresh = load("ZaprHandler");
    assertTrue(destroyed.destroyed);
    assertFalse(fresh.destroyed);
    assertTrue(fresh.loaded);
  }

  @Test
  public void eachAdEventReachesTheNamedObject() {
    ZaprInterstitialAd ad = load("ZaprHandler");
    // This drops the loaded message, so only the five events below are compared.
    UnityPlayer.MESSAGES.clear();
    ad.listener.onFailedToLoadInterstitialAd(5, "No ad");
    ad.listener.onInterstitialAdClicked();
    ad.listener.onInterstitialAdClosed();
    // The status callbacks append the ad unit "unit" to their payload, so a block of 30 seconds
    // becomes "30|unit".
    ad.adStatusListener.adAlreadyLoaded();
    ad.adStatusListener.adRequestBlocked(30);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("ZaprHandler.onZaprFailedToLoadInterstitialAd: 5 : No ad",
        "ZaprHandler.onZaprInterstitialAdClicked: ", "ZaprHandler.onZaprInterstitialAdClosed: ",
        "ZaprHandler.onZaprAdAlreadyLoaded: unit", "ZaprHandler.onZaprAdRequestBlocked: 30|unit"),
        UnityPlayer.MESSAGES);
  }

  @Test
  public void nothingIsSentUntilALoadNamesTheObject() {
    // Neither a show before any load nor a load with a null handler name may produce a message.
    plugin.showInterstitialAd();
    load(null);
    assertTrue(UnityPlayer.MESSAGES.isEmpty());
  }
}
