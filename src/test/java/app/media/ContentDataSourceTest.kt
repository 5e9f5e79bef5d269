/*
 * Robolectric tests that ContentDataSource reads a byte range of a file URI through the ExoPlayer
 * DataSource calls open, read and close. A ten-byte temp file is the data. One test reads a range
 * that fits and then sees end of input; the other asks for more than the file holds and expects an
 * IOException.
 */
package app.media

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.upstream.DataSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ContentDataSourceTest {

    /**
     * Bytes 0 to 9 hold the characters 0 to 9, so each position reads back as its own digit.
     */
    private val file = File.createTempFile("content", ".bin").apply { writeText("0123456789") }
    private val uri = Uri.fromFile(file)

    private fun source(spec: DataSpec) = ContentDataSource(ApplicationProvider.getApplicationContext(), spec)

    @Test
    fun readsTheRequestedRangeThenEnds() {
        // Position 2 with length 5 covers bytes 2 to 6, "23456", and open returns that length.
        val spec = DataSpec.Builder().setUri(uri).setPosition(2).setLength(5).build()
        val source = source(spec)
        assertEquals(5L, source.open(spec))
        val buffer = ByteArray(100)
        assertEquals(5, source.read(buffer, 0, buffer.size))
        assertEquals("23456", String(buffer, 0, 5))
        // -1 is ExoPlayer's end-of-input result, returned once all five requested bytes have been
        // read.
        assertEquals(-1, source.read(buffer, 0, buffer.size))
        source.close()
    }

    @Test
    fun dataEndingBeforeTheRequestedLengthFails() {
        // From position 8 only bytes 8 and 9 are left, three short of the requested length 5.
        val long = DataSpec.Builder().setUri(uri).setPosition(8).setLength(5).build()
        val source = source(long)
        source.open(long)
        val buffer = ByteArray(10)
        assertEquals(2, source.read(buffer, 0, 10))
        // The next read reaches end of file while bytes are still owed, and that must fail rather
        // than return -1.
        assertThrows(IOException::class.java) { source.read(buffer, 0, 10) }
    }
}
