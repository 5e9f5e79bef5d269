/*
 * Two forms of request: a full open with a subtitle and a share flag, and a plain web link.
 */
package links

/** A page's request to open a web link. */
interface LinkListener {
    fun onOpenLink(link: String?, title: String?, subtitle: String?, showShare: Boolean)
    fun onWebLink(webUrl: String, webTitle: String?)
}
