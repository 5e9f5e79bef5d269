/*
 * Activity whose only content is a TextView built in code that shows the auto_lock_screen string.
 */
package com.renvolia.framework.androidauto.view.activity.androidautolockscreen

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.renvolia.templateapp.R

/** Covers the phone while it plays to a car. */
class AndroidAutoLockScreenActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.auto_lock_screen) })
    }
}
