/*
 * formatDate, and hourMinuteFormatted through it, create a new SimpleDateFormat on each call.
 * toDate parses feed dates the same way and returns null on a parse error.
 */
package dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date format of the feeds: ISO 8601 with the zone offset, e.g. 2026-03-05T10:00:00+00:00. */
private const val FEED_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"

/** [date] written with [dateFormat] in [locale]. */
fun formatDate(date: Date, locale: Locale = Locale.getDefault(), dateFormat: String): String =
    SimpleDateFormat(dateFormat, locale).format(date)

/** This feed date as a [Date], or null when it is not in the feeds' date format. */
fun String.toDate(): Date? = try {
    // Locale.US keeps parsing independent of the device locale, and the XXX pattern accepts
    // offsets such as +00:00 as well as Z.
    SimpleDateFormat(FEED_DATE_FORMAT, Locale.US).parse(this)
} catch (e: ParseException) {
    null
}

/** Hours and minutes on the 24-hour clock, e.g. 09:05. */
fun Date.hourMinuteFormatted(): String = formatDate(this, Locale.getDefault(), "HH:mm")
