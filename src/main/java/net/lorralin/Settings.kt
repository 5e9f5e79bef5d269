package net.lorralin

/** Settings describe characteristics of the sending peer.  */
class Settings {
    /**
     * Bit `id` is set once `values[id]` holds a value received for that id. For example, ids 1 and
     * 7 give 0b10000010, and size() is 2.
     */
    private var presentFlags = 0
    private val values = IntArray(COUNT)

    /** Overwrites this with all of the values that are set in `other`.  */
    fun set(other: Settings) {
        // Merges the two: only ids set in `other` are copied, and ids it lacks keep their current
        // values.
        for (i in 0..COUNT - 1) {
            if (other.isSet(i)) set(i, other.get(i))
        }
    }

    /**
     * Writes `value` and enables `id`.
     */
    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0 until COUNT are dropped without error, so a peer's unknown settings are
        // ignored.
        if (id < 0 || id >= values.size) {
            return this // Discard unknown settings.
        }

        val bit = 1 shl id
        presentFlags = presentFlags or bit
        values[id] = value
        return this
    }

    fun get(id: Int): Int {
        // Presence is not checked, so an id that was never set reads as 0.
        return values[id]
    }

    fun getMaxConcurrentStreams(): Int {
        val bit = 1 shl Settings.MAX_CONCURRENT_STREAMS

        // With no limit advertised, the stream count is treated as unbounded.
        return if (presentFlags and bit != 0) values[Settings.MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE
    }

    /**
     * Returns the max frame size if it is set, otherwise `fallback`.
     */
    fun getMaxFrameSize(fallback: Int): Int {
        val bit = 1 shl MAX_FRAME_SIZE

        return if (presentFlags and bit != 0) values[MAX_FRAME_SIZE] else fallback
    }

    fun getHeaderTableSize(): Int {
        val bit = 1 shl HEADER_TABLE_SIZE

        // -1 means the peer sent no table size.
        return if (presentFlags and bit != 0) values[HEADER_TABLE_SIZE] else -1
    }

    fun getInitialWindowSize(): Int {
        val bit = 1 shl INITIAL_WINDOW_SIZE

        // When unset, this falls back to 65535.
        return if (presentFlags and bit != 0) values[INITIAL_WINDOW_SIZE] else 65535
    }

    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return presentFlags and bit != 0
    }

    fun size(): Int {
        return Integer.bitCount(presentFlags)
    }

    companion object {
        private const val HEADER_TABLE_SIZE = 1
        private const val MAX_CONCURRENT_STREAMS = 4
        private const val MAX_FRAME_SIZE = 5
        private const val INITIAL_WINDOW_SIZE = 7
        /** Total number of settings.  */
        private const val COUNT = 10
    }
}
