package com.renvolia.templateapp.core.schedule

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The episode's start and end times, e.g. "09:00 - 12:00" (device time zone); empty without a start. */
fun getTime(episode: Episode): String {
    val start = episode.startTimeMs ?: return ""
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    return format.format(Date(start)) + (episode.endTimeMs?.let { " - " + format.format(Date(it)) } ?: "")
}
