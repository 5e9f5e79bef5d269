/*
 * Returns false when the device has no Bluetooth adapter, since getDefaultAdapter then gives null.
 */
package ul

import android.bluetooth.BluetoothAdapter
import android.content.Context

/** Audio device features of the phone. */
object AudioDevices {
    fun isBluetoothEnabled(context: Context): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
}
