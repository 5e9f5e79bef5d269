/*
 * Base feed that fetches from its configured provider on the IO dispatcher and lets onParseData
 * fill a HandlerResult. It then publishes that result, marked as a success or carrying the error.
 */
package com.renvolia.framework.feed

import feed.FeedConfig
import feed.HandlerResult
import feed.ProviderResult

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import logging.logException

/**
 * A feed whose data its provider fetches and [onParseData] parses.
 */
abstract class DataFeed<T>(private val feedConfig: FeedConfig) : Feed<T>() {

    abstract fun onParseData(
        providerResult: ProviderResult,
        handlerResult: HandlerResult<T>
    ): HandlerResult<T>

    override suspend fun load(): Boolean {
        val result = HandlerResult<T>()
        try {
            withContext(Dispatchers.IO) {
                // use closes the provider's result even when parsing throws. onParseData must fill
                // result in place, because that object is what gets published.
                feedConfig.provider.fetch().use { onParseData(it, result) }
            }
            result.success = true
        } catch (e: CancellationException) {
            // Rethrown so a cancelled caller isn't reported as a failed load.
            throw e
        } catch (e: Exception) {
            logException(e, "Could not load ${feedConfig.provider.config.name}")
            result.success = false
            result.error = e
        }
        // Failures are published too, so subscribers see the error.
        publish(result)
        return result.success == true
    }
}
