package com.inmobi.media;

import android.util.Log;

public final class Logger
{
  public static void log(byte paramByte, String paramTag, String paramMessage)
  {
    if (paramByte == 1) {
      Log.e(paramTag, paramMessage);
    } else {
      Log.d(paramTag, paramMessage);
    }
  }
}
