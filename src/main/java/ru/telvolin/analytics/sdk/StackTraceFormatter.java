/*
 * Joins an optional message and a throwable's printed stack trace into one string. It returns null
 * when neither is present or when printing fails.
 */
package ru.telvolin.analytics.sdk;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.jetbrains.annotations.Nullable;


final public class StackTraceFormatter {
    @Nullable
    public static String formatWithStackTrace(@Nullable String message, @Nullable Throwable throwable) {
        if (throwable == null && (message == null || message.length() == 0)) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        // The message comes first with no separator, so message "fail" and an IOException with
        // text x give failjava.io.IOException: x followed by the stack lines.
        if (message != null && message.length() != 0) {
            stringWriter.append((CharSequence) message);
        }
        PrintWriter printWriter = new PrintWriter(stringWriter);
        Object object;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            if (throwable != null) {
                throwable.printStackTrace(printWriter);
            }
            // Flushing pushes any output buffered in the PrintWriter into the StringWriter before
            // its buffer is read.
            printWriter.flush();
            StringBuffer stringBuffer = stringWriter.getBuffer();
            object = stringBuffer != null ? stringBuffer.toString() : null;
        } catch (Throwable failure) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            object = kotlin.ResultKt.createFailure(failure);
        }
        printWriter.close();
        // A caught failure becomes a null return rather than an exception.
        if (!(object instanceof kotlin.Result.Failure)) {
            return (String) object;
        }
        return null;
    }
}
