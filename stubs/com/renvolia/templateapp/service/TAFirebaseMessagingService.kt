package com.renvolia.templateapp.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Stand-in for the push-messaging (Firebase) service. The manifest declares it as the app would, so the
 * start-up asks the notification permission; push messaging cannot be had here, so no message arrives.
 */
class TAFirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
