/*
 * init builds the feed from config.stylesUrl and must run before load, which returns false until
 * then. A load that gets null returns early and keeps the styles from the last good load.
 */
package com.renvolia.templateapp.core.styles

import appconfig.AppConfig

import com.renvolia.templateapp.core.GsonFeed
import com.renvolia.templateapp.core.gsonType

import feed.FeedConfig

import http.HttpProvider
import http.HttpProviderConfig

/**
 * The named styles from the config server's styles feed.
 */
object StylesFeedRepo {
    private var feed: GsonFeed<Styles>? = null
    /**
     * Stays null until a load succeeds, which is when defaultStyle falls back to an empty Style.
     */
    private var styles: Styles? = null

    fun init(config: AppConfig, username: String, password: String) {
        val provider = HttpProvider(HttpProviderConfig("Styles", config.stylesUrl, username, password))
        feed = GsonFeed(FeedConfig(provider), gsonType<Styles>())
    }

    /** Loads the styles feed; true when it loaded. */
    suspend fun load(): Boolean {
        styles = feed?.loadItems() ?: return false
        return true
    }

    /** The first style of the feed, or a style with nothing set before it has loaded. */
    val defaultStyle: Styles.Style
        get() = styles?.styles?.firstOrNull() ?: Styles.Style()

    /**
     * First style whose name matches exactly; null when none matches, nothing is loaded or the
     * feed had no list.
     */
    fun getStyle(name: String): Styles.Style? = styles?.styles?.firstOrNull { it.name == name }
}
