package com.renvolia.framework.feed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun startFeedsAsync(scope: CoroutineScope, list: ArrayList<Feed<*>?>): FeedResult {
    val feedResult = FeedResult(
        channel = Channel(1),
        handlers = hashMapOf()
    )
    list.forEach {
        // Null feeds still get a key here, mapped to a null handler.
        feedResult.handlers[it] = it?.handlerResult
        with(scope) {
            launch {
                // A null feed's coroutine ends at once without sending anything.
                val feed = it ?: return@launch
                val result = feed.startFeedAsync(this@launch)
                // Forward every item of the feed's subscription into the shared result
                val channel = result?.openSubscription() ?: return@launch
                channel.consumeEach { feedItem -> feedResult.send(feedItem) }
            }
        }
    }
    // Returned as soon as the feeds are launched; items arrive later through the scope's
    // coroutines.
    return feedResult
}
