/*
 * Turns every banner and interstitial callback into a short string in calls, so tests can compare
 * whole sequences or read the newest entry through last(). A failure records the error code's
 * string form after "failed ", the form the adapter tests assert. The loaded banner view is kept
 * so tests can read its layout parameters or cast it to the SDK's view type.
 */
package com.mopub.mobileads;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A MoPub banner and interstitial listener that records each call, as MoPub would receive it. */
public class RecordingListener implements CustomEventBanner.CustomEventBannerListener,
    CustomEventInterstitial.CustomEventInterstitialListener {
  /**
   * Banner and interstitial loads both record "loaded" and both clicks record "clicked", so an
   * entry alone doesn't tell which format produced it.
   */
  public final List<String> calls = new ArrayList<>();
  /**
   * Last view given to onBannerLoaded; null until a banner loads, and a later failure doesn't
   * clear it.
   */
  public View banner;

  /** serverExtras from alternating keys and values. */
  public static Map<String, String> extras(String... keysAndValues) {
    // Pairs are read in order and a repeated key keeps its last value; an odd argument count
    // throws ArrayIndexOutOfBoundsException at the unpaired key, and no arguments give an empty
    // map.
    Map<String, String> extras = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      extras.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return extras;
  }

  public String last() {
    // Returns null for an empty list instead of throwing.
    return calls.isEmpty() ? null : calls.get(calls.size() - 1);
  }

  @Override
  public void onBannerLoaded(View bannerView) {
    banner = bannerView;
    calls.add("loaded");
  }

  @Override
  public void onBannerFailed(MoPubErrorCode errorCode) {
    calls.add("failed " + errorCode);
  }

  @Override
  public void onBannerClicked() {
    calls.add("clicked");
  }

  @Override
  public void onInterstitialLoaded() {
    calls.add("loaded");
  }

  @Override
  public void onInterstitialFailed(MoPubErrorCode errorCode) {
    calls.add("failed " + errorCode);
  }

  @Override
  public void onInterstitialShown() {
    calls.add("shown");
  }

  @Override
  public void onInterstitialClicked() {
    calls.add("clicked");
  }

  @Override
  public void onInterstitialDismissed() {
    calls.add("dismissed");
  }
}
