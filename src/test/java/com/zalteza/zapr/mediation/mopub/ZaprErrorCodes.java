package com.zalteza.zapr.mediation.mopub;

import java.util.List;

/** The Zapr load errors, one a branch, and what the banner and interstitial adapters make of each. */
final class ZaprErrorCodes {
  static final int[] CODES = {1001, 1002, 1005, 1004, 42};
  static final List<String> MOPUB_FAILURES = List.of("failed NETWORK_NO_FILL", "failed NETWORK_TIMEOUT",
      "failed INTERNAL_ERROR", "failed NETWORK_INVALID_STATE", "failed INTERNAL_ERROR");
}
