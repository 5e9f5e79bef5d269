/*
 * Hosts the home pager screen. It binds Home2PagerFragmentVM to the FragmentHome2PagerBinding
 * layout and relays the listener callbacks it implements to the hosting context's
 * HomePagerListener. The host is captured in onAttach, which runs before onViewCreated passes this
 * fragment and the host's navigator to the view model. The contact, share, download, action and
 * link callbacks all go through a nullable listener, so they do nothing when the host does not
 * implement HomePagerListener.
 */
package homepager

import android.content.Context
import android.os.Bundle
import android.view.View
import app.binding.FragmentHome2PagerBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.viewmodel.fragment.home2pager.Home2PagerFragmentVM
import com.renvolia.templateapp.R
import logging.Logger
import ui.hilt.ComponentProvider
import consent.ConsentItem
import consent.ConsentItemType
import contact.ItemListener
import contact.ContactEmail
import contact.ContactPhone
import contact.ContactWhatsApp
import downloads.DownloadRequest
import navigation.ContentNavigator
import contact.ContactListener
import actions.ActionsListener
import download.DownloadListener
import settings.SettingsListener
import navigation.NavigationListener
import search.SearchListener
import player.PlayerListener
import share.ShareListener
import links.LinkListener
import permissions.PermissionListener
import report.ReportListener
import app.content.fragmentAIMViewModels

class HomePagerFragment : BaseHomePagerFragment(R.layout.fragment_home2_pager),
    Home2PagerFragmentVM.Home2PagerView, ContactListener, ActionsListener, DownloadListener, ComponentProvider, SettingsListener, NavigationListener,
    SearchListener, PlayerListener, ShareListener, LinkListener, PermissionListener, ReportListener {

    /**
     * Set by the cast in onAttach. It stays null if the cast fails, which turns every forwarding
     * method below into a no-op.
     */
    private var listener: HomePagerListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that is not a HomePagerListener is only logged, not rejected, so the fragment
        // still attaches and runs without a host.
        try {
            listener = context as HomePagerListener

        } catch (e: ClassCastException) {
            Logger.d(this, context.javaClass.simpleName + " must implement " + HomePagerListener::class.javaObjectType.simpleName)
        }
    }

    private val viewModel: Home2PagerFragmentVM by fragmentAIMViewModels()
    private val binding: FragmentHome2PagerBinding by FragmentViewBindingProperty()

    override fun bindViewModel(vm: Home2PagerFragmentVM) {
        binding.vm = vm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // listener was set in onAttach, which runs before onViewCreated. Without a host listener,
        // attach receives a null navigator.
        viewModel.setView(this)
        viewModel.attach(listener?.getNavigator())
        // Exposes this fragment to the layout as its view variable, next to the vm variable set in
        // bindViewModel.
        binding.view = this

    }

    /**
     * The view model itself is handed out as the ContentNavigator.
     */
    override fun getNavigator(): ContentNavigator {
        return viewModel
    }

    override fun onActionsLoaded(metadata: ConsentItemType, actions: List<ConsentItem>) {
        listener?.showActions(metadata, actions)
    }

    override fun onShareTask(shareTask: ItemListener) {
        listener?.shareContent(shareTask)
    }

    override fun onDownloadRequest(downloadRequest: DownloadRequest) {
        listener?.startDownload(downloadRequest)
    }

    override fun onEmail(email: ContactEmail) {
        listener?.onEmail(email)
    }

    /**
     * The host receives this as onSms, with the message unchanged.
     */
    override fun onTelephoneMessage(telephone: ContactPhone, message: String) {
        listener?.onSms(telephone, message)
    }

    override fun onEmailAddresses(emailAddresses: Array<String>) {
        listener?.onEmailAddresses(emailAddresses)
    }

    override fun onCall(telephone: ContactPhone) {
        listener?.onCall(telephone)
    }

    override fun onWhatsApp(whatsApp: ContactWhatsApp) {
        listener?.onWhatsApp(whatsApp)
    }

    /**
     * Nothing is opened when link is null; otherwise the host gets the link and the title.
     */
    override fun onOpenLink(link: String?, title: String?, subtitle: String?, showShare: Boolean) {
        link?.let { listener?.openWebView(it, title) }
    }

    override fun onWebLink(webUrl: String, webTitle: String?) {
        listener?.openWebView(webUrl, webTitle)
    }

}
