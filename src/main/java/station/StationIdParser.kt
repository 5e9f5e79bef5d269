/*
 * Spaces are trimmed first, so " 7 " parses to 7.
 */
package station

/** A station id read as a number, when it is one (null for ids such as "gold"). */
class StationIdParser(private val stationId: String) {
    fun parse(): Int? = stationId.trim().toIntOrNull()
}
