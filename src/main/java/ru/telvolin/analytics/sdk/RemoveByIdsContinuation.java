/*
 * Suspension frame for ErrorEventsRepositoryImpl.removeByIds. invokeSuspend records the resumed
 * value and re-enters removeByIds with this frame.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import frames.FrameMetadata;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@FrameMetadata(
  c = "ru.telvolin.analytics.sdk.emitter.repositories.ErrorEventsRepositoryImpl",
  f = "ErrorEventsRepositoryImpl.kt",
  l = {179},
  m = "removeByIds"
)
public final class RemoveByIdsContinuation extends ContinuationImpl
{
    
    // Holds the value or failure handed in on resumption, which removeByIds reads when it
    // continues.
    public Object result;
    
    public int labelBits;
    
    public final ErrorEventsRepositoryImpl repository;
    
    public RemoveByIdsContinuation(ErrorEventsRepositoryImpl repository, Continuation<? super RemoveByIdsContinuation> completion)
    {
        super(completion);
        this.repository = repository;
    }
    
    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result)
    {
        this.result = result;
        // Setting bit 31 flags the frame as resumed, so removeByIds carries on from its saved
        // state instead of starting a new call.
        this.labelBits |= 1 << 31;
        // The list argument is null because a resumed call takes its state from this frame, not
        // from its parameters.
        return this.repository.removeByIds((ArrayList) null, (Continuation) this);
    }
}
