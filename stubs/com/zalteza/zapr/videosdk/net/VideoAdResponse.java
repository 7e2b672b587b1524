/* Stand-in for the Zapr SDK's video ad response, which can't be had here: the adapters only pass it along. */
package com.zalteza.zapr.videosdk.net;

public class VideoAdResponse {
}
