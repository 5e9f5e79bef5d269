/*
 * Hands OkHttpSetup the application context when androidx.startup runs, with no other initializers
 * to wait for.
 */
package com.renvolia.framework.feed.okhttp

import android.content.Context
import androidx.startup.Initializer
import network.OkHttpSetup

internal class OkHttpInitializer : Initializer<OkHttpSetup> {

    override fun create(context: Context): OkHttpSetup = OkHttpSetup.apply {
        setup(context.applicationContext)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

}
