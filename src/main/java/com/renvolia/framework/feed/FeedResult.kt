/*
 * Pairs one channel that merges several feeds' results with a map of each feed's latest result;
 * send suspends while the channel cannot take more.
 */
package com.renvolia.framework.feed

import feed.HandlerResult

import kotlinx.coroutines.channels.Channel

/**
 * The results of several feeds merged into one [channel], with each feed's last result.
 */
class FeedResult(
    val channel: Channel<HandlerResult<*>>,
    val handlers: HashMap<Feed<*>?, HandlerResult<*>?>
) {
    suspend fun send(item: HandlerResult<*>) = channel.send(item)
}
