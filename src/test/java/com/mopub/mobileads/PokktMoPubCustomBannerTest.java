/*
 * Checks how the Pokkt banner custom event turns MoPub inputs into Pokkt SDK state and listener
 * calls. Server extras land in static PokktAds fields, Integer width and height in local extras
 * size the view, and a failure reported back through bannerLoadFailed becomes NO_FILL. PokktAds
 * state is static and survives between tests, so a test that expects a field to stay null resets
 * it first. JUnit makes a new instance per test, so each test's listener starts empty.
 */
package com.mopub.mobileads;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pokkt.PokktAds;
import com.pokkt.sdk.banners.PokktBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PokktMoPubCustomBannerTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final RecordingListener listener = new RecordingListener();
  private final Map<String, String> keys = extras("POKKT_APP_ID", "app", "POKKT_SEC_KEY", "key");

  @Test
  public void mopubLoadsASizedBannerAndInvalidatesIt() throws Exception {
    // Created by class name as MoPub would, which also checks that the class keeps a public
    // no-argument constructor.
    CustomEventBanner banner = (CustomEventBanner) Class.forName("com.mopub.mobileads.PokktMoPubCustomBanner")
        .getDeclaredConstructor().newInstance();
    Map<String, Object> size = new HashMap<>();
    size.put("com_mopub_ad_width", 320);
    size.put("com_mopub_ad_height", 100);
    banner.loadBanner(activity, listener, size, extras("POKKT_APP_ID", "app", "POKKT_SEC_KEY", "key",
        "POKKT_THIRD_PARTY_USERID", "user", "POKKT_DEBUG", "no", "POKKT_SCREEN_NAME", "home"));

    assertEquals(List.of("app", "key", "user", "home"),
        List.of(PokktAds.appId, PokktAds.securityKey, PokktAds.thirdPartyUserId, PokktAds.Banner.screen));
    assertSame(activity, PokktAds.activity);
    assertFalse(PokktAds.Debugging.enabled);
    assertEquals(List.of("loaded"), listener.calls);
    // 320 by 100 from local extras replaces the default 300 by 50 that the last test observes.
    assertEquals(320, listener.banner.getLayoutParams().width);
    assertEquals(100, listener.banner.getLayoutParams().height);

    banner.onInvalidate();
    assertTrue(((PokktBannerView) listener.banner).destroyed);
    // A second onInvalidate after the view is destroyed must return without throwing.
    banner.onInvalidate();
  }

  @Test
  public void aFailedLoadIsNoFill() {
    PokktMoPubCustomBanner banner = new PokktMoPubCustomBanner();
    banner.loadBanner(activity, listener, Collections.emptyMap(), keys);
    // The test plays the SDK by calling the adapter's failure callback directly after a load that
    // succeeded, so last() holds the failure and not the earlier loaded entry.
    banner.bannerLoadFailed("Default", "no ad");
    assertEquals("failed NO_FILL", listener.last());
  }

  @Test
  public void incompleteKeysReachNeitherPokktNorTheListener() {
    // Reset because appId is static and may hold "app" from an earlier test; the null check below
    // then proves neither incomplete load reached Pokkt.
    PokktAds.appId = null;
    // The first load lacks POKKT_SEC_KEY and the second has an empty app id, so both a missing and
    // an empty key are covered.
    new PokktMoPubCustomBanner().loadBanner(activity, listener, Collections.emptyMap(), extras("POKKT_APP_ID", "app"));
    new PokktMoPubCustomBanner().loadBanner(activity, listener, Collections.emptyMap(),
        extras("POKKT_APP_ID", "", "POKKT_SEC_KEY", "key"));
    assertNull(PokktAds.appId);
    assertTrue(listener.calls.isEmpty());
  }

  @Test
  public void aWidthThatIsNoIntegerKeepsTheDefaultSize() {
    // The String "320" is not an Integer, so both dimensions keep the default 300 by 50 rather
    // than being parsed from text.
    new PokktMoPubCustomBanner().loadBanner(activity, listener,
        Collections.singletonMap("com_mopub_ad_width", "320"), keys);
    assertEquals(300, listener.banner.getLayoutParams().width);
    assertEquals(50, listener.banner.getLayoutParams().height);
  }
}
