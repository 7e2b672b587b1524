/*
 * Drives the Pokkt rewarded video custom event through MoPub's two-step start.
 * checkAndInitializeSdk receives the app and security keys, then loadWithSdkInitialized receives
 * only the screen name. The test plays Pokkt by calling the delegate that the adapter leaves in
 * PokktAds.VideoAd. Results are read from MoPubRewardedVideoManager.EVENTS, a static list cleared
 * before every test, and every expected entry carries the same 12345 tag.
 */
package com.mopub.mobileads;

import static com.mopub.mobileads.RecordingListener.extras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pokkt.PokktAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PokktMoPubCustomRewardedVideoTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final Map<String, Object> local = Collections.emptyMap();

  @Before
  public void clearEvents() {
    // EVENTS is static, so entries from an earlier test would otherwise shift these whole-list
    // comparisons.
    MoPubRewardedVideoManager.EVENTS.clear();
  }

  @Test
  public void mopubLoadsShowsAndRewardsAVideo() throws Exception {
    CustomEventRewardedVideo video = (CustomEventRewardedVideo) Class
        .forName("com.mopub.mobileads.PokktMoPubCustomRewardedVideo").getDeclaredConstructor().newInstance();
    assertTrue(video.checkAndInitializeSdk(activity, local,
        extras("POKKT_APP_ID", "app", "POKKT_SEC_KEY", "key", "POKKT_REWARD_NAME", "coins")));
    // The load carries only the screen name; the keys and reward name came in the earlier
    // checkAndInitializeSdk call.
    video.loadWithSdkInitialized(activity, local, extras("POKKT_SCREEN_NAME", "level"));
    assertEquals("level", PokktAds.VideoAd.screen);
    assertTrue(video.hasVideoAvailable());

    video.showVideo();
    // A gratified amount of 9.7 is expected as "completed 12345 9 coins", so the fraction is
    // dropped and the reward name from POKKT_REWARD_NAME is attached.
    PokktAds.VideoAd.delegate.videoAdGratified("level", true, 9.7);
    PokktAds.VideoAd.delegate.videoAdClosed("level", true);
    // Closing ends availability, so a second show without a new load has nothing to play.
    assertFalse(video.hasVideoAvailable());
    assertEquals(List.of("loadSuccess 12345", "started 12345", "completed 12345 9 coins", "closed 12345"),
        MoPubRewardedVideoManager.EVENTS);
    video.onInvalidate();
  }

  @Test
  public void theSdkStartsOnlyWithBothKeys() throws Exception {
    PokktMoPubCustomRewardedVideo video = new PokktMoPubCustomRewardedVideo();
    assertFalse(video.checkAndInitializeSdk(activity, local, extras("POKKT_APP_ID", "app")));
    assertEquals(null, video.getVideoListenerForSdk());
  }

  @Test
  public void anEmptyScreenNameCachesOnDefault() throws Exception {
    PokktMoPubCustomRewardedVideo video = new PokktMoPubCustomRewardedVideo();
    video.checkAndInitializeSdk(activity, local, extras("POKKT_APP_ID", "app", "POKKT_SEC_KEY", "key"));
    // An empty screen name is treated like a missing one and falls back to "Default".
    video.loadWithSdkInitialized(activity, local, extras("POKKT_SCREEN_NAME", ""));
    assertEquals("Default", PokktAds.VideoAd.screen);
  }

  @Test
  public void aFailedShowIsAPlaybackError() throws Exception {
    PokktMoPubCustomRewardedVideo video = new PokktMoPubCustomRewardedVideo();
    video.checkAndInitializeSdk(activity, local, extras("POKKT_APP_ID", "app", "POKKT_SEC_KEY", "key"));
    // With no screen name the video caches on "Default", the screen the failure callback below
    // reports.
    video.loadWithSdkInitialized(activity, local, extras());
    // A failed show reports playbackError with VIDEO_PLAYBACK_ERROR and clears availability, with
    // no started or closed event.
    PokktAds.VideoAd.delegate.videoAdFailedToShow("Default", true, "error");
    assertFalse(video.hasVideoAvailable());
    assertEquals(List.of("loadSuccess 12345", "playbackError 12345 VIDEO_PLAYBACK_ERROR"),
        MoPubRewardedVideoManager.EVENTS);
  }
}
