/*
 * Implemented by a screen that can open the downloads list.
 */
package ondemand

/** A screen that can show the downloaded episodes. */
interface DownloadsOpener {
    fun openDownloads()
}
