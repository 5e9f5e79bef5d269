/*
 * Declares what the HOME2 pager's pages call on their host: the navigator they use, and one method
 * for each kind of request, each passing a ready contact, download, share or link object.
 * HomePagerCallbacks is the same type under another name, so either name can be implemented or
 * asked for.
 */
package homepager

import consent.ConsentItem
import consent.ConsentItemType
import contact.ContactEmail
import contact.ContactPhone
import contact.ContactWhatsApp
import contact.ItemListener
import downloads.DownloadRequest
import navigation.ContentNavigator

/**
 * The host of the HOME2 pager (HomeActivity): the pages' navigator, and the contact, share,
 * download, action-sheet and web-link requests the pages pass up, under the host's own names.
 */
interface HomePagerListener {
    fun getNavigator(): ContentNavigator
    fun showActions(metadata: ConsentItemType, actions: List<ConsentItem>)
    fun shareContent(shareTask: ItemListener)
    fun startDownload(downloadRequest: DownloadRequest)
    fun onEmail(email: ContactEmail)
    fun onSms(telephone: ContactPhone, message: String)
    fun onEmailAddresses(emailAddresses: Array<String>)
    fun onCall(telephone: ContactPhone)
    fun onWhatsApp(whatsApp: ContactWhatsApp)
    fun openWebView(webUrl: String, title: String?)
}

/** HomeActivity's name for the pager's host. */
typealias HomePagerCallbacks = HomePagerListener
