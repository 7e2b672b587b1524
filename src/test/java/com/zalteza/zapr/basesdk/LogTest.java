/*
 * Tests the Zapr Log wrapper's static level filter, its parsing of level names, and its reading of
 * a properties file from the app's external files directory. The level is global static state, so
 * each loop pass sets it before logging, and messages are read back by tag through ShadowLog.
 */
package com.zalteza.zapr.basesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

  @Test
  public void eachLevelPassesItselfAndThoseAbove() {
    for (Log.LOG_LEVEL level : Log.LOG_LEVEL.values()) {
      // Cleared each pass so only this level's messages are collected.
      ShadowLog.clear();
      Log.setLogLevel(level);
      Log.v("T", "v");
      Log.d("T", "d");
      Log.i("T", "i");
      Log.w("T", "w");
      Log.e("T", "e");
      List<String> passed = new ArrayList<>();
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
        passed.add(item.msg);
      }
      List<String> expected = new ArrayList<>();
      // Each character of "vdiwe" is the message of the matching call above, and the expected
      // prefix shows Log adds "#ZAPR#: ". Starting at the level's ordinal keeps that call and the
      // later ones: ordinal 0 expects all five, ordinal 3 expects "w" and "e", ordinal 5 or more
      // expects none.
      for (int i = level.ordinal(); i < 5; i++) {
        expected.add("#ZAPR#: " + "vdiwe".charAt(i));
      }
      assertEquals(level.name(), expected, passed);
    }
  }

  @Test
  public void levelNamesIgnoreCaseAndUnknownOnesSilence() {
    assertEquals(Log.LOG_LEVEL.debug, Log.getLogLevelValueForString("DEBUG"));
    // Unknown names and null both map to none rather than throwing.
    assertEquals(Log.LOG_LEVEL.none, Log.getLogLevelValueForString("bogus"));
    assertEquals(Log.LOG_LEVEL.none, Log.getLogLevelValueForString(null));
  }

  @Test
  public void customPropertiesComeFromTheExternalFilesFolder() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // Before the file exists the method returns null, not an empty map.
    assertNull(Log.getOnDeviceCustomProperties(context));
    // The file must be named zapr.properties in getExternalFilesDir(null); each key=value line
    // becomes one map entry.
    try (FileWriter writer = new FileWriter(new File(context.getExternalFilesDir(null), "zapr.properties"))) {
      writer.write("adServerUrl=http://ads.test\n");
    }
    Map<String, String> properties = Log.getOnDeviceCustomProperties(context);
    assertEquals(Map.of("adServerUrl", "http://ads.test"), properties);
  }
}
