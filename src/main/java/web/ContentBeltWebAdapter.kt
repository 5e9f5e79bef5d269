/*
 * Shows a station feature's links as belt items, one per link, and passes three themed layouts to
 * the base adapter. A tap is forwarded to the listener with the link's url and title.
 */
package web

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** The WEB feature's belt: its links; a tap opens the link in the in-app browser. */
class ContentBeltWebAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    links: List<Startup.Station.Link>,
    feature: Startup.Station.Feature,
    private var listener: LinkItemListener?
) : ContentBeltAdapter<Startup.Station.Link>(context, lifecycleOwner, layoutType, links, intArrayOf(
    R.layout.home_content_belt_web_item_view_theme_one, R.layout.home_content_belt_web_item_view_theme_two,
    R.layout.home_content_belt_web_item_view_theme_three)) {

    interface LinkItemListener {
        fun onLinkClick(url: String, title: String?)
    }

    override fun toItem(item: Startup.Station.Link, position: Int) = BeltItem(item.imageUrl, item.title, null) {
        // A link without a url ignores the tap. After release the listener is null, so taps do
        // nothing.
        item.url?.let { listener?.onLinkClick(it, item.title) }
    }

    override fun release() {
        super.release()
        listener = null
    }
}
