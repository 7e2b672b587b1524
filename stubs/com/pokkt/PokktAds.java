/*
 * Stand-in for the Pokkt ads SDK, which can't be had here. It answers like a network that has one
 * blank ad for every request: a cache call reports caching completed, a show call reports
 * displayed and a banner load reports loaded, each at once to the delegate that was set. It keeps
 * what it is handed in public fields; the network's other answers are left to the caller.
 */
package com.pokkt;

import android.app.Activity;
import android.content.Context;

import com.pokkt.sdk.banners.PokktBannerView;

public class PokktAds {
  public static String appId;
  public static String securityKey;
  public static Activity activity;
  public static String thirdPartyUserId;

  public static void setPokktConfig(String appId, String securityKey, Activity activity) {
    PokktAds.appId = appId;
    PokktAds.securityKey = securityKey;
    PokktAds.activity = activity;
  }

  public static void setThirdPartyUserId(String thirdPartyUserId) {
    PokktAds.thirdPartyUserId = thirdPartyUserId;
  }

  public static class Debugging {
    public static boolean enabled;

    public static void shouldDebug(Context context, boolean enabled) {
      Debugging.enabled = enabled;
    }
  }

  public static class Banner {
    public static BannerAdDelegate delegate;
    public static String screen;

    public static void setDelegate(BannerAdDelegate delegate) {
      Banner.delegate = delegate;
    }

    public static void loadBanner(String screen, PokktBannerView bannerView) {
      Banner.screen = screen;
      delegate.bannerLoaded(screen);
    }

    public static void destroy(PokktBannerView bannerView) {
      bannerView.destroyed = true;
    }

    public interface BannerAdDelegate {
      void bannerLoaded(String screen);

      void bannerLoadFailed(String screen, String error);
    }
  }

  public static class Interstitial {
    public static InterstitialDelegate delegate;
    public static String screen;

    public static void setDelegate(InterstitialDelegate delegate) {
      Interstitial.delegate = delegate;
    }

    public static void cacheNonRewarded(String screen) {
      Interstitial.screen = screen;
      delegate.interstitialCachingCompleted(screen, false, 0);
    }

    public static void showNonRewarded(String screen) {
      Interstitial.screen = screen;
      delegate.interstitialDisplayed(screen, false);
    }

    public interface InterstitialDelegate {
      void interstitialAvailabilityStatus(String screen, boolean rewarded, boolean available);

      void interstitialCachingCompleted(String screen, boolean rewarded, double reward);

      void interstitialCachingFailed(String screen, boolean rewarded, String error);

      void interstitialClosed(String screen, boolean rewarded);

      void interstitialCompleted(String screen, boolean rewarded);

      void interstitialDisplayed(String screen, boolean rewarded);

      void interstitialFailedToShow(String screen, boolean rewarded, String error);

      void interstitialGratified(String screen, boolean rewarded, double reward);

      void interstitialSkipped(String screen, boolean rewarded);
    }
  }

  public static class VideoAd {
    public static VideoAdDelegate delegate;
    public static String screen;

    public static void setDelegate(VideoAdDelegate delegate) {
      VideoAd.delegate = delegate;
    }

    public static void cacheRewarded(String screen) {
      VideoAd.screen = screen;
      delegate.videoAdCachingCompleted(screen, true, 0);
    }

    public static void cacheNonRewarded(String screen) {
      VideoAd.screen = screen;
      delegate.videoAdCachingCompleted(screen, false, 0);
    }

    public static void showRewarded(String screen) {
      VideoAd.screen = screen;
      delegate.videoAdDisplayed(screen, true);
    }

    public static void showNonRewarded(String screen) {
      VideoAd.screen = screen;
      delegate.videoAdDisplayed(screen, false);
    }

    public interface VideoAdDelegate {
      void videoAdAvailabilityStatus(String screen, boolean rewarded, boolean available);

      void videoAdCachingCompleted(String screen, boolean rewarded, double reward);

      void videoAdCachingFailed(String screen, boolean rewarded, String error);

      void videoAdClosed(String screen, boolean rewarded);

      void videoAdCompleted(String screen, boolean rewarded);

      void videoAdDisplayed(String screen, boolean rewarded);

      void videoAdFailedToShow(String screen, boolean rewarded, String error);

      void videoAdGratified(String screen, boolean rewarded, double reward);

      void videoAdSkipped(String screen, boolean rewarded);
    }
  }
}
