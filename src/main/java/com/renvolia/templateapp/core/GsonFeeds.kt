/*
 * Parses a feed's downloaded payload with Gson. GsonFeed reads one value of any given type, while
 * ItemsFeed reads a JSON array and maps each element to an item. gsonType supplies the full
 * generic Type that GsonFeed needs.
 */
package com.renvolia.templateapp.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvolia.framework.feed.DataFeed

import feed.FeedConfig
import feed.HandlerResult
import feed.ProviderResult

import java.io.InputStreamReader
import java.lang.reflect.Type

/** The Gson type of [T], generic arguments included. */
inline fun <reified T> gsonType(): Type = object : TypeToken<T>() {}.type

/**
 * A feed whose payload is one JSON value of [type], parsed with Gson.
 */
class GsonFeed<T>(feedConfig: FeedConfig, private val type: Type) : DataFeed<T>(feedConfig) {
    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: HandlerResult<T>
    ): HandlerResult<T> {
        handlerResult.data = Gson().fromJson(InputStreamReader(providerResult.inputStream), type)
        return handlerResult
    }
}

/**
 * A feed whose payload is a JSON array of [elementClass], each element made an item by [toItem].
 */
open class ItemsFeed<E, I>(
    feedConfig: FeedConfig,
    private val elementClass: Class<E>,
    private val toItem: (E) -> I
) : DataFeed<List<I>>(feedConfig) {
    override fun onParseData(
        providerResult: ProviderResult,
        handlerResult: HandlerResult<List<I>>
    ): HandlerResult<List<I>> {
        // The List type is built at run time from elementClass because E is erased; with a raw
        // List, Gson would make the elements plain maps.
        val type = TypeToken.getParameterized(List::class.java, elementClass).type
        val elements: List<E> = Gson().fromJson(InputStreamReader(providerResult.inputStream), type)
        // The items keep the array's order.
        handlerResult.data = elements.map(toItem)
        return handlerResult
    }
}
