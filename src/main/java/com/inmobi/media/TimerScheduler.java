package com.inmobi.media;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduler
{
  private static final String TAG = TimerScheduler.class.getSimpleName();
  private static byte noId = -1;
  TimerCallback callback;
  private HashMap<Byte, Timer> timers = new HashMap();
  
  public TimerScheduler(TimerCallback paramTimerCallback)
  {
    this.callback = paramTimerCallback;
  }
  
  public final void cancel(final byte paramByte)
  {
    Timer localTimer = (Timer)this.timers.get(Byte.valueOf(paramByte));
    if (localTimer != null)
    {
      localTimer.cancel();
      this.timers.remove(Byte.valueOf(paramByte));
    }
  }
  
  public final boolean schedule(final byte paramByte, long paramLong)
  {
    // Only one timer per id is kept; rescheduling a pending id drops the earlier one.
    if (this.timers.containsKey(Byte.valueOf(paramByte))) {
      cancel(paramByte);
    }
    try
    {
      Timer localTimer = new Timer(TAG);
      this.timers.put(Byte.valueOf(paramByte), localTimer);
      localTimer.schedule(new TimerTask()
      {
        public final void run()
        {
          // Deliver the timer event on the main thread
          new Handler(Looper.getMainLooper()).post(new Runnable()
          {
            public final void run()
            {
              // Stale if the id was rescheduled or cancelled since.
              if (TimerScheduler.this.timers.get(Byte.valueOf(paramByte)) != localTimer) {
                return;
              }
              // Frees this one-shot Timer's thread and map entry before the callback runs, so the
              // callback can schedule the same id again.
              TimerScheduler.this.cancel(paramByte);
              TimerScheduler.this.callback.onTimerCompleted(paramByte);
            }
          });
        }
      }, paramLong);
      return true;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      Logger.log((byte) 1, TAG, "Could not execute timer due to OutOfMemory.");
      // On failure the callback fires at once on the caller's thread, not the main thread.
      this.callback.onTimerCompleted(paramByte);
    }
    return false;
  }
}
