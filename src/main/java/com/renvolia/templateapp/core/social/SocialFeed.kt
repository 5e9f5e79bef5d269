/*
 * Turns a provider's response stream into a list of SocialItem for the DataFeed base, storing the
 * list on the handler result it returns.
 */
package com.renvolia.templateapp.core.social

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvolia.framework.feed.DataFeed

import feed.FeedConfig
import feed.HandlerResult
import feed.ProviderResult

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.ArrayList

class SocialFeed(feedConfig: FeedConfig) : DataFeed<List<SocialItem>>(feedConfig) {
    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: HandlerResult<List<SocialItem>>
    ): HandlerResult<List<SocialItem>> {
        val reader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val socialItems: ArrayList<SocialItem> =
            Gson().fromJson(reader, object : TypeToken<ArrayList<SocialItem>>() {}.type)
        handlerResult.data = socialItems
        return handlerResult
    }
}
