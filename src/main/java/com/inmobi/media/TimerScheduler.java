/*
 * Runs one-shot delays keyed by a byte id, each on its own Timer thread, and reports when each
 * ends to the callback on the Android main thread. Scheduling an id replaces its pending timer.
 * The fired task posts to the main looper, which checks that the map still holds that same timer
 * before cancelling it and notifying.
 */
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
  /**
   * Maps each id to its live Timer; an entry exists only while that id is pending.
   */
  private HashMap<Byte, Timer> timers = new HashMap<>();
  
  public TimerScheduler(TimerCallback callback)
  {
    this.callback = callback;
  }
  
  public final void cancel(final byte id)
  {
    Timer timer = this.timers.get(id);
    if (timer != null)
    {
      timer.cancel();
      this.timers.remove(id);
    }
  }
  
  public final boolean schedule(final byte id, long delayMillis)
  {
    if (this.timers.containsKey(id)) {
      cancel(id);
    }
    try
    {
      Timer timer = new Timer(TAG);
      this.timers.put(id, timer);
      timer.schedule(new TimerTask()
      {
        public final void run()
        {
          // Deliver the timer event on the main thread
          new Handler(Looper.getMainLooper()).post(new Runnable()
          {
            public final void run()
            {
              // Stale if the id was rescheduled or cancelled since.
              if (TimerScheduler.this.timers.get(id) != timer) {
                return;
              }
              // Removing the entry before the callback lets the callback reschedule the same id
              // without this cancel stopping the new timer.
              TimerScheduler.this.cancel(id);
              TimerScheduler.this.callback.onTimerCompleted(id);
            }
          });
        }
      }, delayMillis);
      return true;
    }
    catch (OutOfMemoryError e)
    {
      Logger.log((byte) 1, TAG, "Could not execute timer due to OutOfMemory.");
      // If the timer cannot be created, completion is reported at once and false is returned.
      this.callback.onTimerCompleted(id);
    }
    return false;
  }
}
