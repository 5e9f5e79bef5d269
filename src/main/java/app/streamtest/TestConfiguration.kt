/*
 * Holds a run's name, its services in play order, and minimum playback time.
 */
package app.streamtest

import media.playback.BearerService

data class TestConfiguration(
    val testName: String,
    val services: List<BearerService>,
    val minServicePlaybackDurationMs : Long = 15000
)
