/* Stand-in for the Zapr SDK's video ad listener, which can't be had here. */
package com.zalteza.zapr.videosdk;

import com.zalteza.zapr.videosdk.net.VideoAdResponse;

public interface ZaprVideoAdEventListener {
  void onResponseReceived(VideoAdResponse videoAdResponse);

  void onAdReady(VideoAdResponse videoAdResponse, String adUnitId);

  void onVideoAdStarted();

  void onVideoAdClicked();

  void onVideoAdFinished();

  void onVideoPlayerClosed();

  void onVideoAdError(int errorCode, String errorDesc);
}
