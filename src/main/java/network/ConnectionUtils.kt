/*
 * Checks the connection type with the deprecated NetworkInfo API.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

object ConnectionUtils {
    /** True when the active connection is Wi-Fi. */
    @Suppress("DEPRECATION")
    fun isOnWifi(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
            ?.activeNetworkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
}
