/* Stand-in for the MoPub SDK's error codes, which can't be had here: only those the adapters report. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
  NO_FILL,
  NETWORK_NO_FILL,
  NETWORK_TIMEOUT,
  NETWORK_INVALID_STATE,
  INTERNAL_ERROR,
  ADAPTER_CONFIGURATION_ERROR,
  WARMUP,
  VIDEO_PLAYBACK_ERROR,
  UNSPECIFIED
}
