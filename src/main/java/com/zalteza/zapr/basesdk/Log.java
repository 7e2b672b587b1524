/*
 * Keeps one process-wide log level in a static field and checks each SDK message against it before
 * passing it to android.util.Log with a fixed prefix. The d, i, v, w and e entry points all go
 * through logMessage, which drops a message whose severity ranks below the current level. Level
 * none silences everything, including printStackTrace. setLogLevel is the only writer of the
 * level, and each MoPub adapter calls it on every load, so the most recent load sets the level for
 * all SDK code. A separate helper reads key/value pairs from a properties file on external
 * storage, and a parser turns free text into a level.
 */
package com.zalteza.zapr.basesdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Logging wrapper for the Zapr SDK with a configurable log level.
 */
public class Log {

  /**
   * Used for this class's own warnings, which call android.util.Log directly and so bypass the
   * level filter, appearing even at level none.
   */
  private static final String TAG = "Zapr";
  /**
   * Prepended to every filtered message; the caller's tag is passed through unchanged.
   */
  private static final String LOG_PREFIX = "#ZAPR#: ";
  /**
   * Static, so one value governs every caller; it stays error until setLogLevel runs.
   */
  private static LOG_LEVEL logLevel = LOG_LEVEL.error;

  public static void d(String tag, String msg) {
    logMessage(LOG_LEVEL.debug, tag, msg);
  }

  public static void e(String tag, String msg) {
    logMessage(LOG_LEVEL.error, tag, msg);
  }

  public static LOG_LEVEL getLogLevel() {
    return logLevel;
  }

  /**
   * Reads zapr.properties from the app's external files directory; returns null if the file is missing or unreadable.
   */
  @SuppressLint("HardwareIds")
  public static Map<String, String> getOnDeviceCustomProperties(Context context) {
    // Stays null on every failure path and when no file exists; it becomes a map only after load
    // succeeds, so an empty file yields an empty map rather than null.
    Map<String, String> customProperties = null;
    try {
      // getExternalFilesDir returns null when shared storage is unavailable, which ends the lookup
      // with null.
      File externalFilesDir = context.getExternalFilesDir(null);
      if (externalFilesDir == null) {
        return customProperties;
      }
      File propertiesFile = new File(externalFilesDir.getAbsolutePath() + "/zapr.properties");
      if (propertiesFile.exists() && propertiesFile.isFile()) {
        Properties properties = new Properties();

        InputStream in = null;
        try {
          in = new FileInputStream(propertiesFile);
          // A failure here throws before the map is created, so the caller gets null instead of a
          // partly filled map.
          properties.load(in);
          customProperties = new HashMap<>();
          for (String name : properties.stringPropertyNames()) {
            customProperties.put(name, properties.getProperty(name));
          }
        } catch (IOException e) {
          android.util.Log.w(TAG, "Error while loading custom properties file");
        } finally {
          // The stream is closed even when load failed; errors from close are swallowed.
          if (in != null) {
            try {
              in.close();
            } catch (IOException e) {
              // ignore
            }
          }
        }
      }
    } catch (Exception e) {
      // Runtime failures, such as a SecurityException from the file checks, also end in null
      // instead of propagating.
      android.util.Log.w(TAG, "Error while loading custom properties file!");
    }
    return customProperties;
  }

  /**
   * Null or "" gives none; "DEBUG" is lowercased to debug; "loud" makes valueOf throw, is logged,
   * and gives none.
   */
  public static LOG_LEVEL getLogLevelValueForString(String logLevelString) {
    LOG_LEVEL logLevelValue = LOG_LEVEL.none;

    if (!TextUtils.isEmpty(logLevelString)) {
      try {
        // Lowercasing is required because every enum constant is declared in lowercase and valueOf
        // matches exactly.
        logLevelValue = LOG_LEVEL.valueOf(logLevelString.toLowerCase());
      } catch (IllegalArgumentException e) {
        android.util.Log.e(TAG, "Invalid log_level string");
      }
    }

    return logLevelValue;
  }

  public static void i(String tag, String msg) {
    logMessage(LOG_LEVEL.info, tag, msg);
  }

  private static void logMessage(LOG_LEVEL type, final String tag, String msg) {
    if (logLevel == LOG_LEVEL.none) {
      return;
    }

    // A message prints when its type is at or above the current level in enum order. Example: at
    // level warn, v, d and i are dropped and w and e print; at level error, only e prints.
    switch (type) {
      case verbose:
        if (logLevel == LOG_LEVEL.verbose) {
          android.util.Log.v(tag, LOG_PREFIX + msg);
        }
        break;
      case debug:
        if (logLevel == LOG_LEVEL.verbose || logLevel == LOG_LEVEL.debug) {
          android.util.Log.d(tag, LOG_PREFIX + msg);
        }
        break;
      case info:
        if (logLevel == LOG_LEVEL.verbose || logLevel == LOG_LEVEL.debug || logLevel == LOG_LEVEL.info) {
          android.util.Log.i(tag, LOG_PREFIX + msg);
        }
        break;
      case warn:
        if (logLevel == LOG_LEVEL.verbose || logLevel == LOG_LEVEL.debug || logLevel == LOG_LEVEL.info || logLevel == LOG_LEVEL.warn) {
          android.util.Log.w(tag, LOG_PREFIX + msg);
        }
        break;
      case error:
        if (logLevel == LOG_LEVEL.verbose || logLevel == LOG_LEVEL.debug || logLevel == LOG_LEVEL.info || logLevel == LOG_LEVEL.warn || logLevel == LOG_LEVEL.error) {
          android.util.Log.e(tag, LOG_PREFIX + msg);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Prints at every level except none, including error, where d and i output is suppressed.
   */
  public static void printStackTrace(Exception e) {
    if (logLevel != LOG_LEVEL.none) {
      e.printStackTrace();
    }
  }

  public static void setLogLevel(LOG_LEVEL logLevel) {
    Log.logLevel = logLevel;

    // enable remote webview debug
    if (logLevel == LOG_LEVEL.verbose || logLevel == LOG_LEVEL.debug || logLevel == LOG_LEVEL.info || logLevel == LOG_LEVEL.warn) {
      try {
        // setWebContentsDebuggingEnabled exists only from KITKAT (API 19), so older devices skip
        // the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          WebView.setWebContentsDebuggingEnabled(true);
        }
      } catch (Exception e) {
        android.util.Log.w(TAG, "Error while enabling remote WebView debug");
      }
    }
  }

  public static void v(String tag, String msg) {
    logMessage(LOG_LEVEL.verbose, tag, msg);
  }

  public static void w(String tag, String msg) {
    logMessage(LOG_LEVEL.warn, tag, msg);
  }

  /**
   * Declaration order is the severity order that logMessage compares against.
   */
  public enum LOG_LEVEL {verbose, debug, info, warn, error, none}
}
