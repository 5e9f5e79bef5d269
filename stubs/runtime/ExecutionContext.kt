/* Stand-in for the consent SDK's (Didomi) coroutine context holder its dependency graph passes around. */
package runtime

class ExecutionContext
