/*
 * Writes a message to Android's log: error level for level 1, debug otherwise.
 */
package com.inmobi.media;

import android.util.Log;

public final class Logger
{
  public static void log(byte level, String tag, String message)
  {
    if (level == 1) {
      Log.e(tag, message);
    } else {
      Log.d(tag, message);
    }
  }
}
