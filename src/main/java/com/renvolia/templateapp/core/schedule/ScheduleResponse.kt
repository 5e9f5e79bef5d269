/*
 * Builds the schedule label for an Episode. getDateTime names the episode's day relative to today
 * as yesterday, today or tomorrow, or as a locale-formatted weekday and date, then appends the
 * time range that getTime gives.
 */
package com.renvolia.templateapp.core.schedule

import app.content.AppManager

import com.renvolia.templateapp.core.languages.Languages

import dates.formatDate
import dates.hourMinuteFormatted

import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Episode.getDateTime(strings: Languages.Language.Strings): String {
    // Whole days from today to the episode's day, so the labels hold across a year end.
    val today = Calendar.getInstance().startOfDay()
    // A null start time is read as epoch 0, so its day is far in the past and takes the else
    // branch.
    val day = Calendar.getInstance().apply { time = Date(startTimeMs ?: 0L) }.startOfDay()
    // Both values are local midnights, so rounding absorbs a daylight-saving hour: a 23-hour gap
    // gives 0.96 days, which rounds to 1 and shows tomorrow.
    val dayStr = when (Math.round((day - today) / 86_400_000.0)) {
        -1L -> strings.day_yesterday
        0L -> strings.day_today
        1L -> strings.day_tomorrow
        else -> startTimeMs?.let {
            val date = Date(it)
            // When there is no language code, an empty tag is passed to forLanguageTag for the
            // weekday and month names.
            val locale = Locale.forLanguageTag(AppManager.getLanguageCode() ?: "")
            formatDate(date, locale, "EEE dd MMM")
        }
    }
    return "$dayStr, ${getTime()}"
}

private fun Calendar.startOfDay(): Long {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    return timeInMillis
}

fun Episode.getTime(): String {
    val start = startTimeMs?.let {
        Date(it).hourMinuteFormatted()
    }
    val end = endTimeMs?.let {
        Date(it).hourMinuteFormatted()
    }
    // Each end of the range is formatted independently as hour and minute.
    return "$start - $end"
}
