package app.hpack

import java.io.IOException

/**
 * The message embeds the error code, and the code is also kept for callers.
 */
class StreamResetException(errorCode: ErrorCode) : IOException("stream was reset: " + errorCode) {
    val errorCode: ErrorCode = errorCode
    }
