package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend frame for restartIdleTimeoutJob; result and labelBits carry state between suspension and
 * resumption.
 */
@DebugMetadata(
   c = "ru.telvolin.analytics.sdk.emitter.controller.EmitterEventControllerImpl",
   f = "EmitterEventControllerImpl.kt",
   l = {359},
   m = "restartIdleTimeoutJob"
)
public final class RestartIdleTimeoutContinuation extends ContinuationImpl {
   public Object result;
   public int labelBits;
   // Controller passed back into restartIdleJob on every resume; fixed at construction.
   public final Emitter emitterController;
   public Emitter owner;

   public RestartIdleTimeoutContinuation(Continuation completion, Emitter controller) {
      super(completion);
      this.emitterController = controller;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NotNull Object result) {
      this.result = result;
      // marks the frame as resumed before re-entering the suspend function
      this.labelBits |= Integer.MIN_VALUE;
      // Re-enters the suspend function with this frame, so it resumes from the stored label
      // rather than starting fresh.
      return this.emitterController.restartIdleJob(this);
   }
}
