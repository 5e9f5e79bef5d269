/*
 * Supplies a single advert row to a BaseRecyclerView.StoreAdapter. The holder view is a container
 * inflated from a layout, with a fresh ad view added to it. Binding hands that ad view the
 * advert's live tag, together with a listener that shows or hides the row by the result.
 */
package advert

import adconfig.AdConfig
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.framework.adverts.view.AIMAdView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import recycler.BaseRecyclerView

/** The home feature's MPU advert as a belt: one ad view that requests the advert's tag; with no ad the row hides. */
class VeltaRioAdvertAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val advert: Startup.Advert
) : BaseRecyclerView.StoreAdapter<VeltaRioAdvertAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        val container = inflater.inflate(R.layout.home_content_belt_advert, parent, false) as ViewGroup
        container.addView(AIMAdView(parent.context))
        return Holder(container)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Child 0 is the ad view added in onCreateViewHolder only while the inflated layout has no
        // children of its own.
        val adView = (holder.itemView as ViewGroup).getChildAt(0) as AIMAdView
        // Each bind passes a new AdConfig. The row keeps its current visibility until one of the
        // callbacks arrives.
        adView.applyAdOptions(AdConfig(advert.liveAdTag), object : AdListener {
            override fun onAdLoaded(config: AdConfig) { holder.itemView.visibility = View.VISIBLE }
            override fun onAdFailed(config: AdConfig) { holder.itemView.visibility = View.GONE }
        })
    }
}
