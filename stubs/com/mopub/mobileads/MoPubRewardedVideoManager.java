/*
 * Stand-in for the MoPub SDK's rewarded video manager, which can't be had here. It logs each event
 * through MoPubLog and keeps them in order in EVENTS: the event's name, the network id, then the
 * error code or reward where there is one.
 */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;
import com.mopub.common.logging.MoPubLog;

import java.util.ArrayList;
import java.util.List;

public class MoPubRewardedVideoManager {

  public static final List<String> EVENTS = new ArrayList<>();

  private static void report(String event, String networkId, Object detail) {
    String line = event + " " + networkId + (detail == null ? "" : " " + detail);
    EVENTS.add(line);
    MoPubLog.i(line);
  }

  public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> type, String networkId) {
    report("loadSuccess", networkId, null);
  }

  public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> type, String networkId,
      MoPubErrorCode errorCode) {
    report("loadFailure", networkId, errorCode);
  }

  public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> type, String networkId) {
    report("started", networkId, null);
  }

  public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> type, String networkId,
      MoPubErrorCode errorCode) {
    report("playbackError", networkId, errorCode);
  }

  public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> type, String networkId) {
    report("clicked", networkId, null);
  }

  public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> type, String networkId) {
    report("closed", networkId, null);
  }

  public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> type, String networkId,
      MoPubReward reward) {
    report("completed", networkId, reward);
  }
}
