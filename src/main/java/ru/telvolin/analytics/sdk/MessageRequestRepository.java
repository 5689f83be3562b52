package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telvolin.analytics.sdk.proto.ListMessageRequest;

/**
 * Builds and sends message requests. sendMessages takes the ids in the list along with the batch,
 * which links the sent messages to their stored rows.
 */
public interface MessageRequestRepository {

    @NotNull
    kotlinx.coroutines.flow.Flow observe();

    @Nullable
    Object createMessageRequest(@Nullable String str, @NotNull MatchCookieContinuation matchCookieContinuation);

    @Nullable
    Object sendMessages(@NotNull ListMessageRequest listMessageRequest, @NotNull List<Long> list, @Nullable String str, @NotNull Continuation<? super SessionState> continuation);
}
