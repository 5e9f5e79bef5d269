/*
 * Robolectric tests of small extension helpers: string digests as hex, null-tolerant equality,
 * colour parsing with a fallback, extension checks on a URL's path, and in-place updates to a map
 * held in LiveData.
 */
package app.util

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UtilExtensionsTest {

    @Test
    fun hashesAreZeroPaddedHex() {
        // 32 and 40 hex characters, two per digest byte (16 bytes for MD5, 20 for SHA-1), so bytes
        // below 0x10 keep their leading zero.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", "abc".md5())
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", "abc".sha1())
    }

    @Test
    fun nullSafeEqualityAndColours() {
        assertTrue(equalsNullSafe(null, null))
        assertFalse(equalsNullSafe("a", null))
        assertFalse(equalsNullSafe(null, "a"))
        assertEquals(Color.RED, "#FF0000".toColorInt())
        // A string that cannot be parsed gives black instead of throwing.
        assertEquals(Color.BLACK, "not a colour".toColorInt())
    }

    @Test
    fun extensionIsReadFromThePathOnly() {
        // The encoded space stays in the path and the query is ignored, so the path ends in .mp3.
        assertTrue(URL("http://host/a%20b.mp3?x=1").hasExtension(".mp3"))
        // Only the query names an mp3 file; the path /play has no extension.
        assertFalse(URL("http://host/play?file=a.mp3").hasExtension(".mp3"))
    }

    @Test
    fun mapEntriesStartFromNullAndNotifyObservers() {
        val live = MutableLiveData<MutableMap<String, Int>>()
        var changes = 0
        live.observeForever { changes++ }
        // putEntry starts from a null value by creating the map. Each put or remove sets the value
        // again, so three edits give three observer calls.
        live.putEntry("a", 1)
        live.putEntry("b", 2)
        live.removeEntry("a")
        assertEquals(mapOf("b" to 2), live.value)
        assertEquals(3, changes)
    }
}
