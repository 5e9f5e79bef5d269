/*
 * Holds one social post as Gson parses it from the feed JSON, with the network type matched from
 * lowercase names. It also formats how long ago a time string was, as a single abbreviated unit.
 */
package com.renvolia.templateapp.core.social

import com.google.gson.annotations.SerializedName
import com.renvolia.templateapp.core.languages.Languages

import dates.toDate

import java.util.Calendar
import java.util.Date

class SocialItem {
    var id: String? = null
    var type: SocialType? = null
    var thumbnailUrl: String? = null
    var imageUrl: String? = null
    var linkUrl: String? = null
    var fromName: String? = null
    var fromAccount: String? = null
    var text: String? = null
    var caption: String? = null
    var publishTime: String? = null

    /**
     * Gson maps the lowercase serialized names to these constants, and an unmatched name leaves
     * type null.
     */
    enum class SocialType {
        @SerializedName("facebook")
        FACEBOOK,
        @SerializedName("twitter")
        TWITTER,
        @SerializedName("instagram")
        INSTAGRAM
    }

    fun getDifferenceString(calendarFrom: Calendar, calendarTo: Calendar, strings: Languages.Language.Strings): String {
        val longDiff = calendarTo.timeInMillis - calendarFrom.timeInMillis
        // A "to" time before the "from" time is clamped to zero, so a future publish time reads as
        // 0 seconds.
        val diff = if (longDiff < 0L) 0L else longDiff
        val seconds = diff / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24
        // Only the largest whole unit is shown, with the rest truncated: 90 minutes gives hours =
        // 1, and 2 days 5 hours gives 2 days.
        return when {
            days > 0 -> "$days${strings.time_abbrev_day}"
            hours > 0 -> "$hours${strings.time_abbrev_hour}"
            minutes > 0 -> "$minutes${strings.time_abbrev_minute}"
            else -> "$seconds${strings.time_abbrev_second}"
        }
    }

    fun getTimeFromNow(
        dateString: String,
        strings: Languages.Language.Strings
    ): String {
        // If toDate returns null, the current time is used instead, so the label reads as about
        // zero seconds.
        val date = dateString.toDate() ?: Date()

        val calendarFrom = Calendar.getInstance()
        calendarFrom.time = date

        val calendarTo = Calendar.getInstance()

        return getDifferenceString(calendarFrom, calendarTo, strings)
    }
}
