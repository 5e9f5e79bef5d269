package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlin.coroutines.CoroutineContext

/**
 * Launches a new coroutine on the IO dispatcher.
 */
fun CoroutineScope.startJob(block: suspend CoroutineScope.() -> Unit) {
    // The receiver is the parent, so cancelling it cancels this job.
    startJob(this, Dispatchers.IO, block)
}

/**
 * Launches a new async coroutine on the IO dispatcher.
 */
fun <T> CoroutineScope.startTaskAsync(block: suspend CoroutineScope.() -> T): Deferred<T> {
    return startTaskAsync(this, Dispatchers.IO, block)
}

/**
 * Launches a new coroutine in [parentScope] with the given [coroutineContext]
 * and runs [block] inside a supervisor scope.
 */
fun startJob(
    parentScope: CoroutineScope,
    coroutineContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    parentScope.launch(coroutineContext) {
        // A failing child coroutine started inside block does not cancel its siblings. An
        // exception thrown by block itself still fails the launched job.
        supervisorScope {
            block()
        }
    }
}

/**
 * Starts a new async coroutine in [parentScope] with the given [coroutineContext]
 * and runs [block] inside a supervisor scope, returning its result as a [Deferred].
 */
fun <T> startTaskAsync(
    parentScope: CoroutineScope,
    coroutineContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) = parentScope.async(coroutineContext) {
    // An exception from block fails the Deferred and is rethrown on await. Failing children of
    // block do not cancel each other.
    supervisorScope {
        block()
    }
}
