/*
 * Shows one programme's details, with ScheduleDetailFragmentVM doing the work. newInstance stores
 * a day and an episode index in the arguments. When the view is created, the fragment becomes the
 * view model's view and has it load the episode at that index of that day.
 */
package scheduledetail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.FragmentScheduleDetailBinding
import app.content.fragmentAIMViewModels
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM

/** A programme's details: its card, date and time, and the catch-up of its series. */
class ScheduleDetailFragment : Fragment(R.layout.fragment_schedule_detail), ScheduleDetailFragmentVM.ScheduleDetailView {

    private val viewModel: ScheduleDetailFragmentVM by fragmentAIMViewModels()
    private val binding: FragmentScheduleDetailBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setView(this)
        // requireArguments throws when the fragment was not made by newInstance, and a missing key
        // reads as 0.
        viewModel.loadEpisode(requireArguments().getInt(DAY), requireArguments().getInt(INDEX))
    }

    override fun bindViewModel(vm: ScheduleDetailFragmentVM) {
        binding.vm = vm
    }

    companion object {
        private const val DAY = "day_of_the_year"
        private const val INDEX = "episode_index"

        fun newInstance(dayIndex: Int, episodeIndex: Int) =
            ScheduleDetailFragment().apply { arguments = bundleOf(DAY to dayIndex, INDEX to episodeIndex) }
    }
}
