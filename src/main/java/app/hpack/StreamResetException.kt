/*
 * Signals a reset stream as an IOException that keeps its ErrorCode.
 */
package app.hpack

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

class StreamResetException(errorCode: ErrorCode) : IOException("stream was reset: " + errorCode) {
    val errorCode: ErrorCode = errorCode
    }
