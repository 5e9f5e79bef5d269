/*
 * Turns the station's SOCIAL features, read at construction, into belt items in one fixed layout
 * and hands a tap to the host as a link click. The layout type is always THEME_ONE, so only the
 * first layout slot is used. Release drops the host, so later taps do nothing.
 */
package socialbelt

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.actions.Host
import app.content.AppManager
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** The station's social profiles (its SOCIAL features) as a belt; a tap opens the profile's page. */
class VeltaRioSocialBeltAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private var listener: Host?
) : ContentBeltAdapter<Startup.Station.Feature>(context, lifecycleOwner, Startup.LayoutType.THEME_ONE,
    AppManager.getFeaturesByType(Startup.FeatureType.SOCIAL), IntArray(3) { R.layout.home_content_belt_social_item_view }) {

    // A feature without a url does nothing when tapped, and the subtitle is always empty.
    override fun toItem(item: Startup.Station.Feature, position: Int) = BeltItem(item.menuImageUrl, item.title, null) {
        item.url?.let { listener?.onLinkClick(it, item.title) }
    }

    override fun release() {
        super.release()
        listener = null
    }
}
