/*
 * Function whose behaviour is picked by kind, with each kind treating the target and the argument
 * as a different type.
 */
package ru.telvolin.remoteplay.input;

import android.util.Pair;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import app.quality.QualityMonitor;
import app.remoteplay.StreamComponent;

public final class LambdaFunction implements Function {
   public final int kind;
   public final Object target;

   public LambdaFunction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object apply(Object arg) {
      switch (this.kind) {
         case 0: {
             GamepadInputMapper manager = (GamepadInputMapper) target;
             String name = (String) arg;
             // Ignores the name and returns one more than the number of known device ids, for
             // example 3 when two are stored.
             return manager.deviceIds.size() + 1;
         }
         case 1: {
             QualityMonitor monitor = (QualityMonitor) target;
             String name = (String) arg;
             // Produces "name: value", using the entry in the monitor's stats for that name.
             return name + ": " + monitor.stats.get(name);
         }
         default: {
             StreamComponent streamer = (StreamComponent) target;
             // Pair<Runnable, Duration>
             final Pair<Runnable, Duration> pair = (Pair<Runnable, Duration>) arg;
             // Uses the duration as both the initial delay and the gap between runs, and returns
             // the ScheduledFuture; with 500 ms, the first run comes after 500 ms.
             return streamer.scheduledExecutor
                 .scheduleWithFixedDelay(pair.first, pair.second.toMillis(), pair.second.toMillis(), TimeUnit.MILLISECONDS);
         }
      }
   }
}
