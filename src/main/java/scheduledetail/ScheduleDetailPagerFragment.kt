/*
 * Shows a day's programme details as pages, opened at a chosen programme, with
 * ScheduleDetailPagerFragmentVM doing the work. newInstance stores the day and the episode index
 * in the arguments. When the view is created, the fragment becomes the view model's view and
 * passes both values to setup, along with the activity's navigator.
 */
package scheduledetail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.FragmentScheduleDetailPagerBinding
import app.content.fragmentAIMViewModels
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailPagerFragmentVM
import ui.hilt.ComponentProvider

/** Pages through a day's programmes, opened at the one chosen. */
class ScheduleDetailPagerFragment : Fragment(R.layout.fragment_schedule_detail_pager),
    ScheduleDetailPagerFragmentVM.ScheduleDetailPagerView {

    private val viewModel: ScheduleDetailPagerFragmentVM by fragmentAIMViewModels()
    private val binding: FragmentScheduleDetailPagerBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setView(this)
        // setup takes the episode index before the day, the reverse of newInstance's order;
        // missing arguments give nulls, and a missing key gives 0.
        viewModel.setup(arguments?.getInt(INDEX), arguments?.getInt(DAY), (activity as? ComponentProvider)?.getNavigator())
    }

    override fun bindViewModel(vm: ScheduleDetailPagerFragmentVM) {
        binding.vm = vm
    }

    companion object {
        private const val DAY = "day_of_the_year"
        private const val INDEX = "episode_index"

        fun newInstance(dayIndex: Int, episodeIndex: Int) =
            ScheduleDetailPagerFragment().apply { arguments = bundleOf(DAY to dayIndex, INDEX to episodeIndex) }
    }
}
