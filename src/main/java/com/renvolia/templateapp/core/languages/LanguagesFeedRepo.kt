/*
 * Loads the UI strings and picks the set for the startup config's language. init must run first to
 * build the feed with the server credentials. load fetches and keeps the parsed languages, and
 * getStrings or strings picks from them again on every call.
 */
package com.renvolia.templateapp.core.languages

import appconfig.AppConfig

import com.renvolia.templateapp.core.GsonFeed
import com.renvolia.templateapp.core.gsonType
import com.renvolia.templateapp.core.startup.StartupFeedRepo

import feed.FeedConfig

import http.HttpProvider
import http.HttpProviderConfig

/**
 * The UI strings from the config server's languages feed, in the startup config's language.
 */
object LanguagesFeedRepo {
    private var feed: GsonFeed<Languages>? = null
    private var languages: Languages? = null

    fun init(config: AppConfig, username: String, password: String) {
        val provider = HttpProvider(HttpProviderConfig("Languages", config.languagesUrl, username, password))
        feed = GsonFeed(FeedConfig(provider), gsonType<Languages>())
    }

    /** Loads the languages feed; true when it loaded. */
    suspend fun load(): Boolean {
        // On failure the return runs before the assignment, so languages keeps what an earlier
        // load gave.
        languages = feed?.loadItems() ?: return false
        return true
    }

    /**
     * The strings of the startup config's language, else of the first language, else none set.
     */
    fun getStrings(): Languages.Language.Strings {
        val all = languages?.languages.orEmpty()
        // With languages a and b and a startup code of b, b's strings are used; with code c, a's
        // strings are used.
        val language = all.firstOrNull { it.code == StartupFeedRepo.languageCode } ?: all.firstOrNull()
        return language?.strings ?: Languages.Language.Strings()
    }

    val strings: Languages.Language.Strings
        @JvmName("strings") get() = getStrings()

    fun cleanUp() {
        languages = null
    }
}
