/*
 * Shows a single gallery item, and its four ids are kept in the fragment's arguments Bundle
 * through the stringArg delegate. newInstance writes them on a fresh instance. onAttach takes the
 * host context as the GalleryItemListener, and onViewCreated then gives the view model this view,
 * the listener's video callback, the ids and the activity's navigator. bindViewModel puts the
 * model on the binding, scoped to the view's lifecycle.
 */
package app.torlevia

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.FragmentTorleViaItemBinding
import app.content.fragmentAIMViewModels
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.TorleViaItemFragmentVM
import events.ItemEvents
import com.renvolia.templateapp.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.Logger
import ui.hilt.ComponentProvider

internal class TorleViaItemFragment : BaseGalleryFragment(R.layout.fragment_news_gallery_item),
    TorleViaItemFragmentVM.TorleViaItemView,
    ItemEvents {

    private var listener: GalleryItemListener? = null
    private val viewModel by fragmentAIMViewModels<TorleViaItemFragmentVM>()
    private val binding: FragmentTorleViaItemBinding by FragmentViewBindingProperty()
    private var featureId by stringArg()
    private var feedId by stringArg()
    private var newsItemId by stringArg()
    private var mediaGroupItemId by stringArg()

    /**
     * If the context isn't a GalleryItemListener, the failure is only logged and listener stays
     * null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as GalleryItemListener
        } catch (e: ClassCastException) {
            Logger.log(this, "${context.javaClass.simpleName} must implement ${GalleryItemListener::class.java.simpleName}")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setView(this)
        // Passes null when onAttach found no listener.
        viewModel.setVideoPlayerCallback(listener?.getVideoPlayerCallback())
        viewModel.attach(
            featureId,
            feedId,
            newsItemId,
            mediaGroupItemId,
            (activity as? ComponentProvider)?.getNavigator()
        )
    }

    override fun bindViewModel(vm: TorleViaItemFragmentVM) = binding.run {
        this.vm = vm
        // The view lifecycle, not the fragment's, so binding observers stop when the view is
        // destroyed.
        lifecycleOwner = viewLifecycleOwner
    }

    companion object TorleViaItemFragmentFactory {

        /**
         * Example: newInstance("f1", null, "n7", null) stores featureId="f1", feedId=null,
         * newsItemId="n7" and mediaGroupItemId=null in the arguments, and later reads return those
         * same values.
         */
        fun newInstance(
            featureId: String?,
            feedId: String?,
            newsItemId: String?,
            mediaGroupItemId: String?
        ) =
            TorleViaItemFragment().assignFeatureId(featureId).assignFeedId(feedId)
                .assignNewsItemId(newsItemId).assignMediaGroupItemId(mediaGroupItemId)

        private fun TorleViaItemFragment.assignFeatureId(it: String?) = apply {
            this.featureId = it
        }

        private fun TorleViaItemFragment.assignFeedId(it: String?) = apply {
            this.feedId = it
        }

        private fun TorleViaItemFragment.assignNewsItemId(it: String?) = apply {
            this.newsItemId = it
        }

        private fun TorleViaItemFragment.assignMediaGroupItemId(it: String?) = apply {
            this.mediaGroupItemId = it
        }
    }
}

// Keeps the value in the fragment's arguments under the property's name.
private fun Fragment.stringArg() = object : ReadWriteProperty<Fragment, String?> {

    // Creates an empty Bundle on first access so requireArguments cannot throw; a missing key
    // reads as null, and a non-String value throws ClassCastException.
    override fun getValue(thisRef: Fragment, property: KProperty<*>): String? {
        if (arguments == null) arguments = Bundle()
        return requireArguments().get(property.name) as String?
    }

    // putAll merges the single entry, so the other ids stay; a null value is stored as a null
    // entry.
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String?) {
        if (arguments == null) arguments = Bundle()
        requireArguments().putAll(bundleOf(property.name to value))
    }
}
