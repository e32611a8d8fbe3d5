/*
 * Robolectric tests for TimerScheduler, whose callback records each fired id, checks that it runs
 * on the main looper, and reschedules the id held in again. waitFor drives the main looper until
 * an id reaches a count. The tests cover reschedule, cancel and re-entrant scheduling.
 */
package com.inmobi.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TimerSchedulerTest
{
  List<Byte> fired = new ArrayList<>();
  /**
   * The value -1 means no reschedule; the callback resets it first, so it reschedules only once.
   */
  byte again = -1;
  TimerScheduler scheduler = new TimerScheduler(id -> {
    assertSame(Looper.getMainLooper(), Looper.myLooper());
    fired.add(id);
    if (id == again) {
      again = -1;
      this.scheduler.schedule(id, 10);
    }
  });

  void waitFor(byte id, int times) throws Exception
  {
    // Polls up to 300 rounds of about 10 ms (roughly 3 s), idling the main looper so posted
    // callbacks run; the exact count also catches extra firings.
    for (int i = 0; i < 300 && Collections.frequency(fired, id) < times; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(times, Collections.frequency(fired, id));
  }

  @Test
  public void firesOnMainThreadAndOnceWhenRescheduled() throws Exception
  {
    assertTrue(scheduler.schedule((byte) 1, 50));
    scheduler.schedule((byte) 1, 100);
    scheduler.schedule((byte) 2, 400);
    waitFor((byte) 2, 1);
    assertEquals(1, Collections.frequency(fired, (byte) 1));
    // Without idling, the 0 ms firing stays pending, so the 50 ms reschedule must drop it, as the
    // next assert shows.
    scheduler.schedule((byte) 3, 0);
    Thread.sleep(100);
    scheduler.schedule((byte) 3, 50);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(fired.contains((byte) 3));
    waitFor((byte) 3, 1);
  }

  @Test
  public void cancelledIdNeverFires() throws Exception
  {
    // Cancelling an id that was never scheduled must not throw.
    scheduler.cancel((byte) 3);
    scheduler.schedule((byte) 1, 100);
    scheduler.cancel((byte) 1);
    // Id 2 is due after id 1 would have been, so its firing shows that id 1 had its chance.
    scheduler.schedule((byte) 2, 400);
    waitFor((byte) 2, 1);
    assertFalse(fired.contains((byte) 1));
  }

  @Test
  public void callbackCanScheduleItsOwnIdAgain() throws Exception
  {
    again = 1;
    scheduler.schedule((byte) 1, 10);
    waitFor((byte) 1, 2);
  }

  @Test
  public void failureIsLoggedAsError()
  {
    Logger.log((byte) 1, "T", "m");
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("T").get(0);
    assertEquals(Log.ERROR, item.type);
    assertEquals("m", item.msg);
  }
}
