package com.renvolia.framework.mvvvm

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of the fragment's current view (the fragment inflates its layout itself); a new view
 * gets a new binding.
 */
class FragmentViewBindingProperty<T : ViewDataBinding> : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val view = thisRef.requireView()
        binding?.takeIf { it.root === view }?.let { return it }
        return (DataBindingUtil.getBinding<T>(view) ?: DataBindingUtil.bind<T>(view)!!).also { binding = it }
    }
}
