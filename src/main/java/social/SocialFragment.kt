/*
 * Shows the first SOCIAL feature's posts and handles opening and sharing them. It observes the
 * feature's items from SocialFeedRepo, binds them to the list with an empty state, and asks
 * AppManager to reload the feed for the current station.
 */
package social

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import mvvm.ViewCallbackFragment
import app.actions.SocialItemListener
import app.actions.bindEmptyStateSocialItems
import app.binding.FragmentSocialBinding
import app.content.AppManager
import app.viewmodel.LiveDataHolder
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.social.SocialFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import navigation.PlayerNavigator
import share.ShareIntentFactory

/**
 * The SOCIAL feature: the station's posts, newest as the feed gives them, refreshed when the page
 * opens; a tap opens the post, share sends its link.
 */
class SocialFragment : ViewCallbackFragment(R.layout.fragment_social), SocialItemListener {

    private val binding: FragmentSocialBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no SOCIAL feature, or a feature with no id, the list is never bound or loaded.
        val feature = AppManager.getFeaturesByType(Startup.FeatureType.SOCIAL).firstOrNull() ?: return
        val featureId = feature.id ?: return
        val items = SocialFeedRepo.getObservableSocialItemsForFeature(featureId)
        bindEmptyStateSocialItems(binding.recyclerSocial, feature, LiveDataHolder(items), null, viewLifecycleOwner, this, false)
        // The reloaded feed publishes its posts to the feature's items, which the list observes.
        AppManager.currentStationId?.let { AppManager.loadSocialFeed(it, featureId) {} }
    }

    override fun onSocialItemOpened(item: SocialItem) {
        // A post without a link does nothing. The ACTION_VIEW fallback runs when the activity is
        // not a PlayerNavigator or when that call yields null.
        val url = item.linkUrl ?: return
        (activity as? PlayerNavigator)?.openExternalUrl(url)
            ?: startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onSocialItemShared(item: SocialItem) {
        val url = item.linkUrl ?: return
        // Example: text "Hi" with link u shares "Hi u", and with no text or caption it shares just
        // u; the chooser is titled with the poster's name.
        startActivity(ShareIntentFactory().create(item.fromName, listOfNotNull(item.text ?: item.caption, url).joinToString(" ")))
    }
}
