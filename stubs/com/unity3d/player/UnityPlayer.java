/*
 * Stand-in for Unity's player, an engine that can't be had here. UnitySendMessage writes each
 * message through android.util.Log and keeps it in MESSAGES as "object.method: message".
 */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
  public static final List<String> MESSAGES = new ArrayList<>();

  public static void UnitySendMessage(String gameObject, String methodName, String message) {
    String line = gameObject + "." + methodName + ": " + message;
    MESSAGES.add(line);
    Log.i("Unity", line);
  }
}
