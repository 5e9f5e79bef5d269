package app.streamtest

import androidx.core.content.FileProvider

/** How one service's stream did. */
class StreamResult(val success: Boolean, val message: String?)

/** Shares the stream test's report files (the cache directory) with the mail app. */
class ReportFileProvider : FileProvider()
