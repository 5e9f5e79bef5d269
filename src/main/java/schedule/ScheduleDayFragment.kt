/*
 * Shows one day's programmes, with ScheduleDayFragmentVM doing the work. When the view is created,
 * the fragment becomes the view model's view. It then passes the view model the day of the year
 * from its arguments and the activity's navigator, when the activity is a ComponentProvider.
 */
package schedule

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.FragmentScheduleDayBinding
import app.content.fragmentAIMViewModels
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM
import ui.hilt.ComponentProvider

/** One day of the schedule: its programmes; a tap opens the programme's details. */
class ScheduleDayFragment : Fragment(R.layout.fragment_schedule_day), ScheduleDayFragmentVM.ScheduleDayView {

    private val viewModel: ScheduleDayFragmentVM by fragmentAIMViewModels()
    private val binding: FragmentScheduleDayBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setView(this)
        // Bundle.getInt answers 0 for a missing day, so only missing arguments give null; an
        // activity that is not a ComponentProvider gives a null navigator.
        viewModel.setup(arguments?.getInt(DAY), (activity as? ComponentProvider)?.getNavigator())
    }

    override fun bindViewModel(vm: ScheduleDayFragmentVM) {
        binding.vm = vm
    }

    companion object {
        private const val DAY = "day_of_the_year"

        fun newInstance(dayOfYear: Int) = ScheduleDayFragment().apply { arguments = bundleOf(DAY to dayOfYear) }
    }
}
