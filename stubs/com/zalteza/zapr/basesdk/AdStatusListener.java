/* Stand-in for the Zapr SDK's ad status listener, which can't be had here. */
package com.zalteza.zapr.basesdk;

public interface AdStatusListener {
  void adAlreadyLoaded();

  void adRequestBlocked(int seconds);
}
