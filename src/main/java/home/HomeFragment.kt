/*
 * Shows the shared home content in the HOME layout, handing its recycler view to the base class
 * for binding.
 */
package home

import app.binding.FragmentHomeBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R

/** The HOME layout's screen: the hero and the station's content belts. */
class HomeFragment : HomeContentFragment(R.layout.fragment_home) {

    private val binding: FragmentHomeBinding by FragmentViewBindingProperty()

    override fun veltaRio() = binding.recyclerVeltaRio
}
