/*
 * A fragment that hosts one navigation stack. Its view is a FragmentContainerView. The view's id
 * and the stack index live in the fragment arguments, so they survive recreation. A StackNavigator
 * over the child fragment manager is built lazily on that container. Instances come from create,
 * because both values must be in the arguments before they are read.
 */
package com.renvolia.framework.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class NavigatorFragment : Fragment() {

    val navigator: StackNavigator by lazy {
        StackNavigator(childFragmentManager, containerId = containerId)
    }

    val isRootStack: Boolean get() = navigator.topFragment() == null

    internal var index: Int by IndexDelegate()

    private var containerId: Int by ContainerIdDelegate()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentContainerView(inflater.context).apply {
        // This reuses the id kept in the arguments, so a recreated view matches the container the
        // StackNavigator targets.
        id = containerId
    }

    companion object {
        fun create(index: Int): NavigatorFragment = NavigatorFragment().apply {
            this.index = index
            // generateViewId gives an id that does not clash with aapt-generated resource ids.
            containerId = View.generateViewId()
        }
    }

    // Stores the value in the fragment's arguments under the property's name
    private class IndexDelegate : ReadWriteProperty<Fragment, Int> {
        /**
         * An empty Bundle is created if there is none. Reading before setValue throws, because the
         * missing key yields null for the Int cast.
         */
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Int {
            if (thisRef.arguments == null) {
                thisRef.arguments = Bundle()
            }
            return thisRef.requireArguments().get(property.name) as Int
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Int) {
            if (thisRef.arguments == null) {
                thisRef.arguments = Bundle()
            }
            thisRef.requireArguments().putAll(bundleOf(property.name to value))
        }
    }

    private class ContainerIdDelegate : ReadWriteProperty<Fragment, Int> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): Int {
            if (thisRef.arguments == null) {
                thisRef.arguments = Bundle()
            }
            return thisRef.requireArguments().get(property.name) as Int
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Int) {
            if (thisRef.arguments == null) {
                thisRef.arguments = Bundle()
            }
            thisRef.requireArguments().putAll(bundleOf(property.name to value))
        }
    }

}
