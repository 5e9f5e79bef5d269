/*
 * Gathers string helpers: MD5 and SHA-1 hashes hex-encoded, null-tolerant equality, URL encoding
 * and validation, HTML-to-plain-text conversion, and color parsing with a cache. Hashing runs the
 * UTF-8 bytes through MessageDigest and then toHexString. toColorInt routes through parseColor,
 * which falls back to black on bad input.
 */
package app.util

import android.graphics.Color
import android.util.Log
import android.webkit.URLUtil
import androidx.core.text.HtmlCompat
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * Holds successful parses only; failed strings are never stored, so they are parsed again on every
 * call.
 */
private val colorCache: HashMap<String, Int?> = HashMap()

fun toHexString(bts: ByteArray): String {
    var result = ""
    for (bt in bts) {
        // Masking with 0xFF maps negative bytes into 0..255, so -1 gives "ff"; single-digit
        // results get a leading zero, so 10 gives "0a".
        var str = Integer.toHexString(bt.toInt() and 0xFF)
        if (str.length == 1) {
            result += "0"
        }
        result += str
    }
    return result
}

/**
 * Returns true when both are null, or when both are non-null and equal; exactly one null gives
 * false.
 */
fun equalsNullSafe(s1: String?, s2: String?): Boolean {
    var result = s1 != null
            && s2 != null
    if (!result) { // for cases where both are null
        result = s1 == null
                && s2 == null
    }
    if (result) { // if not either one being null
        result = s1.equals(s2)
    }
    return result
}

fun String.urlEncode(charset: Charset): String {
    return URLEncoder.encode(this, charset.name()) ?: this
}

fun String.urlEncodeUtf8(): String {
    return this.urlEncode(StandardCharsets.UTF_8)
}

private fun hashWithAlgorithm(text: String, hashAlgorithm: String): String {
    val bytes = text.toByteArray(Charsets.UTF_8)
    val algorithm = MessageDigest.getInstance(hashAlgorithm)
    val bts = algorithm.digest(bytes)
    return toHexString(bts)
}

fun isValidUrl(s: String): Boolean{
    return URLUtil.isValidUrl(s)
}

fun String.isValidUrlExt(): Boolean {
    with(this) {
        return isValidUrl(this)
    }
}

fun String.md5(): String {
    return hashWithAlgorithm(this, "MD5")
}

fun String.equalsExt(s1: String?): Boolean {
    return equalsNullSafe(this, s1)
}

fun String.sha1(): String {
    return hashWithAlgorithm(this, "SHA-1")
}

fun parseColor(color: String): Int {
    var colourInt: Int? = colorCache[color]
    if (colourInt == null) {
        // When Color.parseColor throws IllegalArgumentException or
        // StringIndexOutOfBoundsException, the error is logged and black is returned; for example,
        // "#12" gives black.
        try {
            colorCache[color] = Color.parseColor(color)
            colourInt = colorCache[color]
        } catch (e: IllegalArgumentException) {
            Log.w("error parsing color $color", e)
            colourInt = Color.BLACK
        } catch (e: StringIndexOutOfBoundsException) {
            Log.w("error parsing color $color", e)
            colourInt = Color.BLACK
        }
    }

    return colourInt ?: Color.BLACK
}

fun String.fromHtml(): String {
    return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}

fun String.toColorInt(): Int {
    return parseColor(this)
}
