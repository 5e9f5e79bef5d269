/*
 * Binds each episode straight into a schedule row and routes a tap to the SwipeListener. Release
 * clears the listener, after which taps do nothing.
 */
package swiping

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScheduleEpisodeItemBinding
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.schedule.Episode

/** A day's programmes (schedule_episode_item rows); a tap on one goes to the listener. */
class SwipeAdapter(private val episodes: List<Episode>, private var listener: SwipeListener?) :
    RecyclerView.Adapter<SwipeAdapter.EpisodeHolder>() {

    interface SwipeListener {
        fun onItemClick(item: Episode)
    }

    class EpisodeHolder(val binding: ScheduleEpisodeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = episodes.size

    /**
     * DataBindingUtil returns the generic binding type, so the result is cast to the row's
     * generated binding class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeHolder(
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.schedule_episode_item, parent, false)
            as ScheduleEpisodeItemBinding
    )

    override fun onBindViewHolder(holder: EpisodeHolder, position: Int) {
        val episode = episodes[position]
        holder.binding.vm = episode
        // The click listener is set on every bind, so a recycled row reports the episode it now
        // shows.
        holder.binding.root.setOnClickListener { listener?.onItemClick(episode) }
    }

    fun release() {
        listener = null
    }
}
