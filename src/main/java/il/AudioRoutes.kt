/*
 * Tells whether audio now goes to Bluetooth, counting both A2DP and SCO, or to a wired headset,
 * from AudioManager's flags.
 */
package il

import android.content.Context
import android.media.AudioManager

/** Where the phone's audio goes now. */
object AudioRoutes {
    private fun audio(context: Context) = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Suppress("DEPRECATION")
    fun isBluetoothConnected(context: Context) = audio(context).let { it.isBluetoothA2dpOn || it.isBluetoothScoOn }

    @Suppress("DEPRECATION")
    fun isHeadphonesConnected(context: Context) = audio(context).isWiredHeadsetOn
}
