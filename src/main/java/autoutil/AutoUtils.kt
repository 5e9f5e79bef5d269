package autoutil

import android.app.KeyguardManager
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/** True while the phone runs in car mode (Android Auto). */
fun Context.isAndroidAuto(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_CAR

fun Context.isKeyguardLocked(): Boolean = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
