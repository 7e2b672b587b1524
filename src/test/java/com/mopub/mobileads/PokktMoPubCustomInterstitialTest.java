/*
 * Exercises the Pokkt interstitial custom event, which caches a Pokkt video ad first and falls
 * back to a Pokkt interstitial when video caching fails. showInterstitial then shows whichever
 * format was cached. The static PokktAds.VideoAd.screen and PokktAds.Interstitial.screen fields
 * reveal which format the adapter touched, so tests null them before a step and check which one
 * gets set. Failures and display events coming back through the Pokkt callbacks are checked
 * against the MoPub codes and listener calls they produce.
 */
package com.mopub.mobileads;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.pokkt.PokktAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PokktMoPubCustomInterstitialTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final RecordingListener listener = new RecordingListener();
  private final Map<String, String> keys = extras("POKKT_APP_ID", "app", "POKKT_SEC_KEY", "key",
      "POKKT_SCREEN_NAME", "level");

  /**
   * Returns the adapter so a test can call its Pokkt callback methods, playing the SDK.
   */
  private PokktMoPubCustomInterstitial load() {
    PokktMoPubCustomInterstitial interstitial = new PokktMoPubCustomInterstitial();
    interstitial.loadInterstitial(activity, listener, Collections.emptyMap(), keys);
    return interstitial;
  }

  @Test
  public void mopubLoadsACachedVideoAndShowsIt() throws Exception {
    CustomEventInterstitial interstitial = (CustomEventInterstitial) Class
        .forName("com.mopub.mobileads.PokktMoPubCustomInterstitial").getDeclaredConstructor().newInstance();
    // Nulled so the later null check proves the video path never set the interstitial screen,
    // during load or show.
    PokktAds.Interstitial.screen = null;
    interstitial.loadInterstitial(activity, listener, Collections.emptyMap(), keys);
    assertEquals("level", PokktAds.VideoAd.screen);
    assertEquals(List.of("loaded"), listener.calls);

    // Nulled so the value seen after showInterstitial must come from the show, not from the load.
    PokktAds.VideoAd.screen = null;
    interstitial.showInterstitial();
    assertEquals("level", PokktAds.VideoAd.screen);
    assertNull(PokktAds.Interstitial.screen);
    assertEquals(List.of("loaded", "shown"), listener.calls);
    interstitial.onInvalidate();
  }

  @Test
  public void aFailedVideoFallsBackToTheInterstitial() {
    PokktMoPubCustomInterstitial interstitial = load();
    // After the video caching failure the adapter caches the interstitial on the same screen and
    // reports loaded again, which is why calls ends up with two loaded entries.
    interstitial.videoAdCachingFailed("level", false, "no video");
    assertEquals("level", PokktAds.Interstitial.screen);
    assertEquals(List.of("loaded", "loaded"), listener.calls);

    // Both screens are cleared so the show can be seen to use only the interstitial and leave the
    // video screen null.
    PokktAds.Interstitial.screen = null;
    PokktAds.VideoAd.screen = null;
    interstitial.showInterstitial();
    assertEquals("level", PokktAds.Interstitial.screen);
    assertNull(PokktAds.VideoAd.screen);
    assertEquals("shown", listener.last());
  }

  @Test
  public void failuresReachMoPub() {
    // Each line uses a fresh adapter but the listener is shared, so load()'s loaded entries pile
    // up and last() checks only the newest failure: caching failure gives NETWORK_NO_FILL, video
    // show failure VIDEO_PLAYBACK_ERROR, interstitial show failure INTERNAL_ERROR.
    load().interstitialCachingFailed("level", false, "no ad");
    assertEquals("failed NETWORK_NO_FILL", listener.last());
    // A null activity makes the load fail at once with NETWORK_INVALID_STATE.
    new PokktMoPubCustomInterstitial().loadInterstitial(null, listener, Collections.emptyMap(), keys);
    assertEquals("failed NETWORK_INVALID_STATE", listener.last());
    load().videoAdFailedToShow("level", false, "error");
    assertEquals("failed VIDEO_PLAYBACK_ERROR", listener.last());
    load().interstitialFailedToShow("level", false, "error");
    assertEquals("failed INTERNAL_ERROR", listener.last());
  }

  @Test
  public void displayedAndClosedGiveShownAndDismissed() {
    PokktMoPubCustomInterstitial interstitial = load();
    // Cleared to drop load()'s loaded entry, leaving only the display events to compare.
    listener.calls.clear();
    // Both formats map displayed to shown and closed to dismissed, even though only the video was
    // cached here.
    interstitial.interstitialDisplayed("level", false);
    interstitial.interstitialClosed("level", false);
    interstitial.videoAdDisplayed("level", false);
    interstitial.videoAdClosed("level", false);
    assertEquals(List.of("shown", "dismissed", "shown", "dismissed"), listener.calls);
  }
}
