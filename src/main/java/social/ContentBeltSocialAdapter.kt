/*
 * Turns SOCIAL posts into belt items for the content belt, using the social item layout in all
 * three layout slots.
 */
package social

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.actions.Host
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import veltario.BeltItem
import veltario.ContentBeltAdapter

/** The SOCIAL feature's belt: its latest posts; a tap opens the post. */
class ContentBeltSocialAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layoutType: Startup.LayoutType,
    socialItems: List<SocialItem>,
    feature: Startup.Station.Feature,
    private var listener: Host?
) : ContentBeltAdapter<SocialItem>(context, lifecycleOwner, layoutType, socialItems, IntArray(3) { R.layout.home_content_belt_social_item_view }) {

    // The image falls back to the thumbnail and the text to the caption. A tap does something only
    // when the post has a link and a listener is still set.
    override fun toItem(item: SocialItem, position: Int) = BeltItem(item.imageUrl ?: item.thumbnailUrl, item.fromName, item.text ?: item.caption) {
        item.linkUrl?.let { listener?.onLinkClick(it, item.fromName) }
    }

    override fun release() {
        super.release()
        listener = null
    }
}
