package com.renvolia.templateapp.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Stand-in for the push-messaging (Firebase) service. Push messaging cannot be had here, so the
 * manifest does not declare it and the start-up skips the notification permission it would need.
 */
class TAFirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
