/*
 * Runs a stream test that plays each configured service in turn on a shared Player, records
 * whether each one kept playing, and emails CSV reports of the outcome. startNewTest stops the
 * player, attaches a PlayerEventListener and starts the first service. From then on the listener
 * drives progress: every PLAYING check or TERMINAL_ERROR goes through onStreamFinished, which
 * stores a result and starts the next service by index. When the index runs past the service list,
 * handleTestComplete detaches the listener, builds an overview CSV and a detailed CSV in the cache
 * directory, and hands them with the log files to EmailSender.
 */
package app.streamtest

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import debug.DebugSettings
import media.playback.BearerService
import media.playback.BearerType
import media.playback.Player
import media.playback.PlayerController
import media.playback.PlayerEvent
import gi.LogFiles
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import zl.EmailSender

class StreamTestHelper(val player: Player) {
    /**
     * Keyed by the service the player reports as current when each one finishes. The LinkedHashMap
     * keeps services in the order they finished, which is the row order of both reports. A service
     * that finishes twice overwrites its entry but keeps its first position.
     */
    private val results: HashMap<BearerService, StreamResult> = LinkedHashMap()

    // This manages the complete test
    fun startNewTest(testConfig: TestConfiguration) {

        // A new test reports its own results only.
        results.clear()
        // The listener's serviceIndex starts at 0, matching the index passed to handleNextStream
        // below, so the two stay in step as services advance.
        val listener = PlayerEventListener(testConfig, player)

        CoroutineScope(Dispatchers.Main).launch {
            player.stop()
            player.addListener(listener)
            // With an empty service list, startService returns false at once and the test
            // completes immediately, producing reports that hold only headers.
            handleNextStream(0, testConfig) {
                handleTestComplete(testConfig, listener, results)
            }
        }
    }

    private fun handleTestComplete(
        testConfig: TestConfiguration,
        listener: PlayerEventListener,
        results: HashMap<BearerService, StreamResult>
    ) {
        Logger.i(this, "Testing has completed for ${testConfig.testName}")
        // Detaching here stops later events from advancing serviceIndex or recording results after
        // the run has ended.
        player.removeListener(listener)
        player.stop()

        // switch to MainThread to ask the dispatcher to generate file(s) with data we gathered
        CoroutineScope(Dispatchers.Main).launch {

            // A CSV that could not be written is left out of this list, so the email may carry
            // fewer than two report attachments.
            val files = buildReportFiles(
                results, "${testConfig.testName}_report")

            // switch to a background thread to send the report
            CoroutineScope(Dispatchers.IO).launch {
                sendReport(files)
            }
        }
    }

    private fun onStreamFinished(
        index: Int,
        testConfig: TestConfiguration,
        success: Boolean,
        message: String? = null,
        onFinished: () -> Unit
    ) {
        Logger.i(this, "Service finished streaming, success : $success")
        // When the player reports no current service, nothing is recorded, so that service gets no
        // row in either report.
        player.currentService?.let {
            results[it] = StreamResult(success, message)
        }

        // index is already the next service's position, incremented by the listener. For example,
        // after service 0 finishes, index 1 starts services[1]; with a two-service list, index 2
        // ends the test.
        handleNextStream(index, testConfig, onFinished)
    }

    private fun handleNextStream(
        index: Int,
        testConfig: TestConfiguration,
        onFinished: () -> Unit
    ) {
        // startService returns false only once index has reached the end of the list, the single
        // point where the test finishes.
        if(!startService(index, testConfig.services)) {
            onFinished()
        }
    }

    private fun startService(index: Int, services: List<BearerService>): Boolean {
        if (index < services.size) {
            services[index].start()
            return true
        }
        return false
    }

    private fun sendReport(files: List<Uri>) {
        Logger.i(this, "Sending report...")

        // Without a context nothing is sent, and the report is dropped apart from the log line
        // above.
        DebugSettings.instance.context?.let {

            val urls = ArrayList<Uri>()
            for (file in files) {
                val fileUri = FileProvider.getUriForFile(
                    it,
                    "${it.packageName}.debug.InitProvider",
                    file.toFile()
                )
                urls.add(fileUri)
            }

            val recipients = DebugSettings.instance.reportConfig.recipients
            val subject = "Stream Test Report ${it.packageName}"
            val emailSender = EmailSender(
                recipients,
                subject,
                "",
                ArrayList<Uri>().let { fl ->
                    fl.addAll(urls)
                    // Attachments are ordered CSV reports first, then the log files; the email
                    // body is empty.
                    fl.addAll(LogFiles.instance.files())
                    fl
                })
            emailSender.send(it)
        }
    }

    private fun buildReportFiles(results: HashMap<BearerService, StreamResult>, path: String) : List<Uri> {
        // Without a context no files are built, and the report has no CSV attachments.
        val context = DebugSettings.instance.context ?: return emptyList()

        val files = ArrayList<Uri>()

        // File 1
        val overviewTitle = "${path}_overview"
        val overviewHeader = listOf("Service Name", "Success", "Message")
        val overviewRows = ArrayList<List<String>>()
        // Adds one row per recorded service: its title, true or false, and the failure message,
        // with empty text for a missing title or message.
        results.forEach {
            val row = ArrayList<String>()
            row.add(it.key.title ?: "")
            row.add(it.value.success.toString())
            row.add(it.value.message ?: "")
            overviewRows.add(row)
        }

        writeTableToCsv(
            context,
            overviewTitle,
            overviewHeader,
            overviewRows
        )?.let {
            files.add(it)
        }

        // File 2
        val detailedTitle = "${path}_detailed"
        val detailedHeader = listOf("Service Name", "HQ/LQ", "URL", "Mime-Type", "Error", "Error Message")
        val detailedRows = ArrayList<List<String>>()
        results.forEach {
            val serviceName = it.key.title ?: ""
            // Only IP sources are listed, so a service with none contributes no detailed rows.
            // Each source adds three rows: a name row with five blank cells, an HQ row and an LQ
            // row. A service with two IP sources therefore gives six rows.
            it.key.sources[BearerType.IP]?.forEach {

                detailedRows.add(listOf(serviceName, "", "", "", "", ""))

                val row1 = ArrayList<String>().apply { add("") }
                row1.add("HQ")
                // HQ details come from the controller's nextRequest. A source that is not a
                // PlayerController, or has no request, gets four empty cells, so every row keeps
                // the header's six columns.
                if (it is PlayerController) {
                    it.nextRequest.let {
                        row1.add(it?.mediaUrl ?: "")
                        row1.add(it?.mimeType ?: "")
                        // The Error cell is "true" only when the request reports failure;
                        // otherwise it is left blank.
                        row1.add(if (it?.hasFailed() == true) "true" else "")
                        row1.add(it?.errorMessage ?: "")
                    }
                } else {
                    row1.add("")
                    row1.add("")
                    row1.add("")
                    row1.add("")
                }
                detailedRows.add(row1)

                val row2 = ArrayList<String>().apply { add("") }
                row2.add("LQ")
                if (it is PlayerController) {
                    // LQ details come from currentRequest and are filled the same way as the HQ
                    // row.
                    it.currentRequest.let {
                        row2.add(it?.mediaUrl ?: "")
                        row2.add(it?.mimeType ?: "")
                        row2.add(if (it?.hasFailed() == true) "true" else "")
                        row2.add(it?.errorMessage ?: "")
                    }
                } else {
                    row2.add("")
                    row2.add("")
                    row2.add("")
                    row2.add("")
                }
                detailedRows.add(row2)
            }
        }

        writeTableToCsv(
            context,
            detailedTitle,
            detailedHeader,
            detailedRows
        )?.let {
            files.add(it)
        }

        return files
    }

    private fun writeTableToCsv(context: Context, fileName: String, header: List<String>, rows: List<List<String>>) : Uri? {
        Logger.i(this, "writeTableToCSV $fileName ...")
        try {

            // The file
            val uri = context.cacheDir?.let { Uri.fromFile(it) }?.let { Uri.withAppendedPath(it, "$fileName.csv") }
            uri?.let { it ->

                val file = it.toFile()
                // Removing an older file of the same name means each run replaces the previous
                // report for that test name.
                if(file.exists()) {
                    file.delete()
                }

                // Write to the file
                context.contentResolver
                    .openOutputStream(it)
                    .let {
                        if (it != null) {
                            // The header and each row are written as cells joined by a comma and a
                            // space, one line each.
                            BufferedWriter(OutputStreamWriter(it)).also {

                                // write header
                                it.write(header.joinToString(", "))
                                it.write("\n")

                                // content
                                rows.forEach {row ->
                                    it.write(row.joinToString(", "))
                                    it.write("\n")
                                }
                            }.also {
                                // close the writer
                                it.close()
                            }

                            // close the stream, flushing the content to the file
                            it.flush()
                            it.close()

                        } else {
                            // Thrown so that the catch below logs it and returns null, which drops
                            // this file from the report.
                            throw IOException("Output stream can't be null")
                        }
                    }
            }
            return uri

        } catch (e: Exception) {
            // Any failure while writing yields null, which the caller treats as no file.
            Logger.e(this, e)
            return null
        }
    }

    /**
     * Declared inner so it can write the outer results map and call onStreamFinished. The player
     * passed in is the same one the helper controls.
     */
    inner class PlayerEventListener(
        val testConfig: TestConfiguration,
        val player: Player
    ) : media.playback.PlayerEventListener {

        /**
         * Index of the service under test. It is incremented once each time a service finishes, by
         * timeout check or by terminal error, and picks the next service to start.
         */
        var serviceIndex = 0

        override fun playerEventReceived(evt: PlayerEvent) {
            Logger.d(this@StreamTestHelper, "playerEventReceived :- $evt")
            when(evt.type) {
                PlayerEvent.Type.PLAYBACK -> {
                    if(evt.state == PlayerEvent.PlaybackState.PLAYING) {
                        // The service has now started streaming.
                        // Schedule a task to
                        // - check if this service continued to play up to its configured 'min duration'
                        // - Start the next service in our test queue.
                        // Only a check whose service is still under test advances: one left by an
                        // earlier PLAYING (e.g. before rebuffering) or by an error does nothing.
                        val index = serviceIndex
                        CoroutineScope(Dispatchers.Main).launch {
                            Logger.i(this@StreamTestHelper, "Streaming has started for service, test in ${testConfig.minServicePlaybackDurationMs} ms to see if stream is still playing...")
                            // The delay suspends without blocking Main. Other events, including a
                            // terminal error, can arrive meanwhile and move serviceIndex on.
                            delay(testConfig.minServicePlaybackDurationMs)
                            CoroutineScope(Dispatchers.Main).launch {
                                // Check if the service is still playing.
                                // Then start the next service

                                if (serviceIndex != index) return@launch
                                // Success is judged only by the state after the wait: PLAYING
                                // records true, and any other state records false with no message.
                                serviceIndex ++
                                onStreamFinished(
                                    serviceIndex,
                                    testConfig,
                                    player.playbackState == PlayerEvent.PlaybackState.PLAYING
                                ) {
                                    handleTestComplete(testConfig, this@PlayerEventListener, results)
                                }
                            }
                        }
                    }
                }
                // An error ends the current service at once with a failure, and any pending
                // timeout check for it then finds a changed serviceIndex and does nothing. The
                // message comes from the event's "error_message" extra, or is null when extras are
                // absent.
                PlayerEvent.Type.TERMINAL_ERROR -> {
                    // no more HQ or LQ to try, let's move on to the next service

                    serviceIndex ++
                    onStreamFinished(serviceIndex, testConfig,false, evt.extras?.getString("error_message")) {
                        handleTestComplete(testConfig, this@PlayerEventListener, results)
                    }
                }
                else -> {}
            }
        }

    }

}
