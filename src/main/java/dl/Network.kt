/*
 * isWifi returns false when the connectivity service is missing, there is no active network, or
 * its capabilities are unknown; otherwise it reports whether that network uses Wi-Fi.
 */
package dl

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** True when the active network is Wi-Fi. */
fun isWifi(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return manager.getNetworkCapabilities(manager.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
