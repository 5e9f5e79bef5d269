package com.renvolia.templateapp.core.schedule

import app.content.AppManager

import com.renvolia.templateapp.core.languages.Languages

import dates.formatDate
import dates.hourMinuteFormatted

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Prefixes the episode's time range with yesterday, today or tomorrow, or otherwise a short date
 * such as "Mon 05 Mar" in the app language's locale.
 */
fun Episode.getDateTime(strings: Languages.Language.Strings): String {
    val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
    val cal = Calendar.getInstance()
    cal.setTime(Date(startTimeMs ?: 0L))
    val day = cal.get(Calendar.DAY_OF_YEAR)
    val dayStr = when (day) {
        today - 1 -> strings.day_yesterday
        today -> strings.day_today
        today + 1 -> strings.day_tomorrow
        else -> startTimeMs?.let {
            val date = Date(it)
            val locale = Locale.forLanguageTag(AppManager.getLanguageCode() ?: "")
            formatDate(date, locale, "EEE dd MMM")
        }
    }
    return "$dayStr, ${getTime()}"
}

/**
 * Start and end are each formatted as hours and minutes and joined with " - ".
 */
fun Episode.getTime(): String {
    val start = startTimeMs?.let {
        Date(it).hourMinuteFormatted()
    }
    val end = endTimeMs?.let {
        Date(it).hourMinuteFormatted()
    }
    return "$start - $end"
}
