/*
 * Handles the alarm broadcast: it starts the chosen station, posts a notification with the alarm's
 * text, then books the next ring through AlarmRegistry with that same text.
 */
package com.renvolia.templateapp.receiver

import alarmscheduling.AlarmBuilder
import alarmscheduling.AlarmRegistry
import alarmscheduling.AlarmRequest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.content.AppManager
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.R
import player.PlaybackController

/**
 * The wake-up alarm rang: plays its station, shows the alarm's notification text, and sets the alarm for its
 * next day (an alarm with no days rings once and is switched off).
 */
class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing text becomes empty, so the notification and the next alarm never get null.
        val text = intent.getStringExtra(AlarmRegistry.EXTRA_TEXT) ?: ""
        // An absent or unknown station id skips playback only; the notification and rescheduling
        // still happen.
        intent.getStringExtra(AlarmRegistry.EXTRA_STATION)?.let { AppManager.getStationById(it) }?.let {
            PlaybackController.setQueue(listOf(it), 0)
            PlaybackController.play()
        }
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26; creating an existing id again leaves that
        // channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifications.createNotificationChannel(NotificationChannel("alarm", "Alarm", NotificationManager.IMPORTANCE_HIGH))
        }
        // The fixed id makes a new alarm notification replace one still showing instead of
        // stacking beside it.
        notifications.notify(
            ALARM_NOTIFICATION, NotificationCompat.Builder(context, "alarm")
                .setSmallIcon(R.drawable.ic_alarm).setContentText(text).setAutoCancel(true).build()
        )
        val alarm = AlarmRegistry.load(context)
        // The switch-off of a one-time alarm is saved before the alarm is registered again.
        if (alarm.days.isEmpty()) {
            alarm.isEnabled = false
            AlarmRegistry.save(context, alarm)
        }
        AlarmRegistry.register(AlarmRequest(AlarmReceiver::class.java, AppLifecycleManager, AlarmBuilder(context).apply { setText(text) }))
    }

    companion object {
        private const val ALARM_NOTIFICATION = 7
    }
}
