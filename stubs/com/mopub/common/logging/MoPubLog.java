/* Stand-in for the MoPub SDK's logger, which can't be had here: it writes through android.util.Log. */
package com.mopub.common.logging;

import android.util.Log;

public class MoPubLog {
  private static final String TAG = "MoPub";

  public static void v(String message) {
    Log.v(TAG, message);
  }

  public static void d(String message) {
    Log.d(TAG, message);
  }

  public static void i(String message) {
    Log.i(TAG, message);
  }

  public static void w(String message) {
    Log.w(TAG, message);
  }

  public static void e(String message) {
    Log.e(TAG, message);
  }
}
