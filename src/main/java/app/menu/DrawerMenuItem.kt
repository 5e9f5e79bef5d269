package app.menu

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.startup.Startup

/**
 * One drawer menu entry: the feature it opens, its title and icon (with tint); the alarm entry
 * also has the icon and tint shown while [alarmState] is on.
 */
class DrawerMenuItem(
    val id: String?,
    val feature: Startup.Station.Feature,
    val title: String?,
    val iconUrl: String?,
    val iconColor: Int?,
    val alternativeIconUrl: String? = null,
    val alternativeIconColor: Int? = null,
    val alarmState: MutableLiveData<Boolean>? = null
)
