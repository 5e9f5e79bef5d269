/*
 * A HomeContentFragment over the home2 layout whose veltaRio returns that layout's
 * recyclerVeltaRio through the view binding, which is valid only while the view exists.
 */
package feature

import app.binding.FragmentHome2Binding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import home.HomeContentFragment

/** The HOME2 layout's screen when the station has one feature page only: its hero and belts. */
class FeatureFragment : HomeContentFragment(R.layout.fragment_home2) {

    private val binding: FragmentHome2Binding by FragmentViewBindingProperty()

    override fun veltaRio() = binding.recyclerVeltaRio
}
