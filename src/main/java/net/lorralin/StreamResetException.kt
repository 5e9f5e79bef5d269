package net.lorralin

import okhttp3.internal.http2.ErrorCode
import java.io.IOException

/**
 * Thrown when a stream was reset with an [ErrorCode].
 */
class StreamResetException
/**
 * Constructs a StreamResetException with the specified error code.
 * @param errorCode the error code the stream was reset with.
 */
(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")
