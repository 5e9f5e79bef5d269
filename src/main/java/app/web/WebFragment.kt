/*
 * Its three strings are stored in the fragment's argument bundle through a small property
 * delegate, so they can be set before the fragment is attached. onViewCreated fills in the title,
 * loads the page, and wires the share button to onShare, which subclasses may override to share
 * differently.
 */
package app.web

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.view.NewsDetailNestedWebView
import contact.ItemListener
import share.ShareIntentFactory

/**
 * A web page: its title above its [source] HTML (or the page at [link] when there is none). The
 * share button shares the title and link.
 */
open class WebFragment : Fragment(R.layout.fragment_web_article) {
    /**
     * Each property's name is its argument key, so source is read from the "source" entry of the
     * arguments.
     */
    var source: String? by arg()
    var title: String? by arg()
    var link: String? by arg()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.articleTitle)!!.text = title
        val web = view.findViewById<NewsDetailNestedWebView>(R.id.articleBody)!!
        // The link serves as the base url, so relative links in the HTML resolve against it; with
        // neither source nor link, nothing loads.
        source?.let { web.loadDataWithBaseURL(link, it, "text/html", "UTF-8", null) } ?: link?.let { web.loadUrl(it) }
        view.findViewById<View>(R.id.articleShare)!!.setOnClickListener { onShare(shareTask()) }
    }

    /** The share of this page: its title and link. */
    fun shareTask() = object : ItemListener {
        override fun share(activity: android.app.Activity, factory: ShareIntentFactory) =
            activity.startActivity(factory.create(title, listOfNotNull(title, link).joinToString(" ")))
    }

    open fun onShare(shareWebsite: ItemListener) {
        shareWebsite.share(requireActivity(), ShareIntentFactory())
    }

    // Kept in the arguments, so a recreated page still has them.
    private fun arg() = object : kotlin.properties.ReadWriteProperty<Fragment, String?> {
        override fun getValue(thisRef: Fragment, property: kotlin.reflect.KProperty<*>) = thisRef.arguments?.getString(property.name)
        override fun setValue(thisRef: Fragment, property: kotlin.reflect.KProperty<*>, value: String?) {
            // Creates a bundle on the first set and reuses it afterwards, so setting one property
            // keeps the others.
            thisRef.arguments = (thisRef.arguments ?: bundleOf()).apply { putString(property.name, value) }
        }
    }
}
