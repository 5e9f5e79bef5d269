/*
 * Feeds the play bar carousel from a fixed queue list. With more than one item it reports
 * Int.MAX_VALUE positions and maps each one to an item by remainder, so scrolling never reaches an
 * end. Each bind creates a new item view model in one of two layouts chosen by view type. Taps go
 * to the listener and long presses to the play bar view model's actions.
 */
package playbar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlaybarCarouselNowPlayingBinding
import app.binding.PlaybarCarouselServiceBinding
import app.queue.QueueItem
import app.ui.Payload
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.playbar.PlayBarItemVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import generated.BR

/**
 * The play bar carousel's cards: the queue without end (when it holds more than one item), the playing entry on the
 * now-playing card, others on a service card. A tap on a station switches to it, on another card selects it; a long
 * press opens the card's actions.
 */
class PlayBarAdapter(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner?,
    val items: List<QueueItem>,
    private val listener: PlayBarListener?,
    private val vm: PhoneAndTabletPlayBarVM
) : RecyclerView.Adapter<PlayBarAdapter.Holder>() {

    interface PlayBarListener {
        fun onItemSelected(vm: PlayBarItemVM)
        fun onStationSelected(station: Startup.Station, payload: Payload?)
    }

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Positions wrap by remainder; for example, with 3 items position 7 shows item 1. With an
     * empty list the count is 0, so no position reaches here.
     */
    private fun itemAt(position: Int) = items[position % items.size]

    /**
     * A single item gives one card with no wrap.
     */
    override fun getItemCount() = if (items.size > 1) Int.MAX_VALUE else items.size

    /**
     * 1 selects the now-playing layout and 0 a service card, matching onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = if (itemAt(position).type == QueueItem.QueueType.NOW_PLAYING) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(context)
        val binding = if (viewType == 1) {
            // Bindings are built directly over the inflated views, with no binding component.
            PlaybarCarouselNowPlayingBinding(null, inflater.inflate(R.layout.playbar_carousel_now_playing, parent, false))
        } else {
            PlaybarCarouselServiceBinding(null, inflater.inflate(R.layout.playbar_carousel_service, parent, false))
        }
        // With a null owner, LiveData in the binding is not observed.
        binding.lifecycleOwner = lifecycleOwner
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A new item view model is made on every bind, so none outlives recycling.
        val item = PlayBarItemVM(itemAt(position))
        holder.binding.setVariable(BR.vm, item)
        // Bindings apply right away, before the card is drawn.
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener {
            val service = item.queueItem?.service
            // A station that is not the playing entry switches directly. The now-playing card and
            // any non-station service select the item instead.
            if (service is Startup.Station && item.queueItem.type != QueueItem.QueueType.NOW_PLAYING) {
                listener?.onStationSelected(service, null)
            } else {
                listener?.onItemSelected(item)
            }
        }
        // Returning true consumes the long press.
        holder.itemView.setOnLongClickListener { vm.showItemActions(item); true }
    }
}
