/*
 * Callback that receives the byte id of a timer that has completed.
 */
package com.inmobi.media;

public interface TimerCallback
{
  void onTimerCompleted(byte id);
}
