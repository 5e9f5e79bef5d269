package app.menu

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.startup.Startup

/**
 * One entry of the drawer menu: the feature it opens, its title and icon (with its colour), and for
 * the alarm entry the icon and colour shown while the alarm is on (alarmState).
 */
class DrawerMenuItem(
    val id: String?,
    val feature: Startup.Station.Feature?,
    val title: String?,
    val iconUrl: String?,
    val iconColor: Int?,
    val alternativeIconUrl: String? = null,
    val alternativeIconColor: Int? = null,
    val alarmState: MutableLiveData<Boolean>? = null
)
