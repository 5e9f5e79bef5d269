/*
 * Groups the hero's option buttons, which take no arguments except onMore, and its content
 * openers, which carry what to open.
 */
package up

import com.renvolia.templateapp.core.od.ODItem
import consent.ConsentItemType
import downloads.DownloadRequest

/**
 * What the hero slides ask their host to do: the option buttons (share, contact the station,
 * record a message, more), and opening a slide's episode, podcast, video or web link.
 */
interface HeroActionListener {
    fun onShare()
    fun onTextUs()
    fun onCallUs()
    fun onEmailUs()
    fun onRecordMessage()
    fun onWhatsApp()
    fun onMore(data: ConsentItemType)
    fun onEpisodeSelected(dayOfTheYear: Int, position: Int)
    fun onPodcastSelected(item: ODItem)
    fun onDownloadRequested(downloadRequest: DownloadRequest)
    fun onVideoSelected(url: String?, title: String?, description: String?, vod: Boolean)
    fun openWebLink(url: String, title: String?)
}
