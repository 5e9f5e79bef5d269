/*
 * Base feed that keeps its last result and fans every published result out to subscriber channels.
 * A channel receives only the loads published after it was opened. publish prunes closed channels,
 * and stopFeed closes them all.
 */
package com.renvolia.framework.feed

import feed.HandlerResult

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * A feed of [T]. Each load's result (success, data or error) goes to every open subscription.
 */
abstract class Feed<T> {
    /** The result of the last load. */
    var handlerResult: HandlerResult<T>? = null
        protected set

    /**
     * Copy-on-write, so publish can iterate while other threads add or remove subscriptions.
     */
    private val subscriptions = CopyOnWriteArrayList<Channel<HandlerResult<T>>>()

    /** Loads the feed once; true when its data was read and parsed. */
    abstract suspend fun load(): Boolean

    /** Loads the feed once and gives its data, or null when the load failed. */
    suspend fun loadItems(): T? = if (load()) handlerResult?.data else null

    /** Starts a load in [scope] and gives this feed, whose subscriptions receive the result. */
    fun startFeedAsync(scope: CoroutineScope): Feed<T> = apply { scope.launch { load() } }

    /** A channel that receives the result of every later load, until it is cancelled. */
    fun openSubscription(): ReceiveChannel<HandlerResult<T>> =
        Channel<HandlerResult<T>>(Channel.UNLIMITED).also { subscriptions.add(it) }

    /** Closes every open subscription; a later load reaches only those opened after. */
    fun stopFeed() {
        subscriptions.forEach { it.close() }
        subscriptions.clear()
    }

    protected fun publish(result: HandlerResult<T>) {
        // Stored before sending, so handlerResult already holds this load's result when
        // subscribers receive it.
        handlerResult = result
        // Drops channels their subscriber cancelled or closed, so the list doesn't keep growing.
        subscriptions.removeAll { it.isClosedForSend }
        // With an unlimited buffer, trySend never suspends and succeeds on every open channel.
        subscriptions.forEach { it.trySend(result) }
    }
}
