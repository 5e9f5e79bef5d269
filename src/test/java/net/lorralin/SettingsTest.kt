/*
 * Checks that merging one Settings into another copies only the ids set in it. Ids that were never
 * set fall back to fixed defaults: 65535, Int.MAX_VALUE and -1. getMaxFrameSize takes its fallback
 * as an argument.
 */
package net.lorralin

import org.junit.Assert.assertEquals
import org.junit.Test

class SettingsTest {

    @Test
    fun mergeCopiesOnlySetIdsAndUnsetValuesFallBack() {
        val mine = Settings().set(7, 1000).set(4, 3)
        assertEquals(65535, Settings().getInitialWindowSize())
        assertEquals(Int.MAX_VALUE, Settings().getMaxConcurrentStreams())
        assertEquals(-1, Settings().getHeaderTableSize())

        // Merges ids 1 and 42 into an instance that has 7 and 4; the size stays at 3 afterwards.
        mine.set(Settings().set(1, 4096).set(42, 9))
        assertEquals(1000, mine.getInitialWindowSize())
        assertEquals(3, mine.getMaxConcurrentStreams())
        assertEquals(4096, mine.getHeaderTableSize())
        assertEquals(3, mine.size())
        // Frame size was never set, so the passed default of 16384 comes back.
        assertEquals(16384, mine.getMaxFrameSize(16384))
    }
}
