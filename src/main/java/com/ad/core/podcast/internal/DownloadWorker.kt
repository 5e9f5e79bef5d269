/*
 * Downloads a file over HTTP from the "from" URL to the local path "to" as a WorkManager coroutine
 * worker, with the blocking network and file I/O running on the IO dispatcher. Progress is
 * published as Data with the keys "total", "fileLength" and "status". The status is "success" at
 * zero bytes and after each further 100 KB, "cancel" when the worker is stopped, and "finish" at
 * the end. A missing input, a non-200 response or a thrown exception returns Result.failure().
 */
package com.ad.core.podcast.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker(appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {
    override suspend fun doWork(): Result {
        // Both input keys are required, and a missing one fails the work before any connection is
        // opened.
        val from = inputData.getString("from") ?: return Result.failure()
        val to = inputData.getString("to") ?: return Result.failure()
        // The progress step in bytes, which is 100 × 1024.
        val scaleTo100KB = 102400L

        return withContext(Dispatchers.IO) {
            try {
                val url = URL(from)
                val connection = url.openConnection() as HttpURLConnection
                connection.connect()
                // contentLength is -1 when the server sends no length, so every progress update,
                // including the final one, can report a fileLength of -1.
                val fileLength = connection.contentLength.toLong()
                val responseCode = connection.responseCode
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    connection.disconnect()
                    return@withContext Result.failure()
                }

                // download the file
                BufferedInputStream(connection.inputStream).use { input ->
                    FileOutputStream(to, false).use { output ->
                        val data = ByteArray(4096)
                        var total: Long = 0
                        var tmpProgress: Long = 0
                        setProgress(
                            Data.Builder()
                                .put("total", 0)
                                .put("fileLength", fileLength)
                                .put("status", "success")
                                .build()
                        )
                        var count: Int
                        // read fills up to 4096 bytes and returns the count, or -1 at end of
                        // stream. Assigning count inside also lets the loop test and the body use
                        // the same value.
                        while (input.read(data).also { count = it } != -1) {
                            total += count.toLong()
                            tmpProgress += count
                            output.write(data, 0, count)

                            // cancel download if worker has been stopped
                            if (isStopped) {
                                // The chunk is already written, so a stop leaves a partial file
                                // whose size equals total, and the work fails.
                                setProgress(
                                    Data.Builder()
                                        .put("total", total)
                                        .put("fileLength", fileLength)
                                        .put("status", "cancel")
                                        .build()
                                )
                                return@withContext Result.failure()
                            }
                            // publish progress each time another 100 KB has been downloaded
                            if (tmpProgress >= scaleTo100KB) {
                                // Subtracting rather than zeroing keeps the overshoot. For
                                // example, if tmpProgress reaches 103000, one update is published
                                // and 600 bytes carry over toward the next 100 KB.
                                tmpProgress -= scaleTo100KB
                                setProgress(
                                    Data.Builder()
                                        .put("total", total)
                                        .put("fileLength", fileLength)
                                        .put("status", "success")
                                        .build()
                                )
                            }
                        }
                        output.flush()
                    }
                }
                // The final update reports fileLength as total instead of the counted bytes.
                setProgress(
                    Data.Builder()
                        .put("total", fileLength)
                        .put("fileLength", fileLength)
                        .put("status", "finish")
                        .build()
                )
                connection.disconnect()
                Result.success()
            } catch (e: Exception) {
                // A malformed URL, an I/O error or any other exception ends here as failure, and
                // bytes already written stay in the file at "to".
                Result.failure()
            }
        }
    }

    companion object {

    }
}
