/*
 * Maps integer error codes to named values.
 */
package media.playback

/** Error codes carried in a player event's "error_code". */
enum class ErrorCode(val value: Int) {
    UNKNOWN_ERROR(0), CONNECTION_ERROR(1), PLAYLIST_PARSE_ERROR(2), PLAYBACK_ERROR(3);

    companion object {
        /**
         * Any unmatched code, such as 7, becomes UNKNOWN_ERROR.
         */
        fun fromCode(code: Int) = values().firstOrNull { it.value == code } ?: UNKNOWN_ERROR
    }
}
