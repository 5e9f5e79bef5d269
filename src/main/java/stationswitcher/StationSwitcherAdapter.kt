/*
 * Binds each station straight into a drawer row. A tap goes to a StationSwitcherListener together
 * with a Payload that carries the logo view and its transition name. The name is set on every
 * bind, so a recycled row always carries the name of the station it now shows.
 */
package stationswitcher

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.actions.StationSwitcherListener
import app.binding.DrawerStationViewBinding
import app.ui.Payload
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup

/**
 * The drawer's row of stations: each shows its logo; a tap hands the station, with its logo as the
 * shared element of the station change, to the listener.
 */
class StationSwitcherAdapter(
    context: Context,
    private val owner: LifecycleOwner,
    private val stations: List<Startup.Station>,
    private val listener: StationSwitcherListener?
) : RecyclerView.Adapter<StationSwitcherAdapter.Holder>() {

    private val inflater = LayoutInflater.from(context)

    class Holder(val binding: DrawerStationViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        DataBindingUtil.inflate(inflater, R.layout.drawer_station_view, parent, false)
    )

    override fun getItemCount() = stations.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val station = stations[position]
        holder.binding.lifecycleOwner = owner
        holder.binding.setVm(station)
        // Applies the binding now rather than on the next frame, so the logo is already in place
        // when it serves as a shared element.
        holder.binding.executePendingBindings()
        val image = holder.binding.image
        ViewCompat.setTransitionName(image, "station_${station.stationId}")
        // The listener is replaced on each bind, so the station and image it captures are always
        // the row's current ones.
        holder.itemView.setOnClickListener {
            listener?.onStationSelected(station, object : Payload {
                override val transitionPairs = listOf(Pair<View, String>(image, ViewCompat.getTransitionName(image) ?: ""))
            })
        }
    }
}
