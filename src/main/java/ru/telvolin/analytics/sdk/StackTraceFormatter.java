package ru.telvolin.analytics.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.jetbrains.annotations.Nullable;

import failures.FailureFactory;
import results.ResultCompanion;
import results.ResultFailure;
import results.ResultHolder;

/**
 * Builds a message followed by the stack trace; returns null when both are missing or formatting
 * fails.
 */
final public class StackTraceFormatter {
    @Nullable
    public static String formatWithStackTrace(@Nullable String message, @Nullable Throwable throwable) {
        // An empty message without a throwable counts as nothing to format.
        if (throwable == null && (message == null || message.length() == 0)) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        if (message != null && message.length() != 0) {
            stringWriter.append((CharSequence) message);
        }
        PrintWriter printWriter = new PrintWriter(stringWriter);
        Object object;
        try {
            ResultCompanion companion = ResultHolder.companion;
            if (throwable != null) {
                throwable.printStackTrace(printWriter);
            }
            // Flush before reading the buffer, or buffered trace text may be missing.
            printWriter.flush();
            StringBuffer stringBuffer = stringWriter.getBuffer();
            object = stringBuffer != null ? stringBuffer.toString() : null;
        } catch (Throwable failure) {
            ResultCompanion companion = ResultHolder.companion;
            object = FailureFactory.create(failure);
        }
        printWriter.close();
        // A failure captured in catch is turned into a null return instead of being thrown.
        if (!(object instanceof ResultFailure)) {
            return (String) object;
        }
        return null;
    }
}
