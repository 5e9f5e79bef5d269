/*
 * Chooses which playback route plays a request: a connected cast route when there is one,
 * otherwise the internet-stream route for MediaRequest bearers or the local-file route for
 * MediaSource bearers, with idleRoute whenever the needed route is absent. A MediaRouter callback
 * tracks cast-device availability and the selected route, and availability changes go to route
 * listeners as player events. The route selector is built from the categories that the cast routes
 * report. Cast routes report connects and disconnects back through playerEventReceived, which
 * re-resolves currentRoute and attaches or detaches the media session. Discovery only registers
 * once initialize has stored the MediaRouter, because the router is null until then.
 */
package app.cast

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteButton
import bearer.BearerFactory
import castsupport.CastRouteHolder
import castsupport.IdleRoute
import castsupport.R
import castsupport.RouteFlags
import extras.PlaybackExtras
import logging.Logger
import media.playback.BasePlayer
import media.playback.BearerService
import media.playback.BearerType
import media.playback.AbstractRouteConnection as CastPlayer
import media.playback.PlayerController as FaultsController
import media.playback.MediaRequest
import media.playback.MediaSource
import media.playback.Playback
import media.playback.PlaybackError
import media.playback.PlaybackQueue
import media.playback.PlayerEvent
import media.playback.PlayerEvent.Type as EventType
import media.playback.PlayerEvent.PlaybackState
import media.playback.PlayerEventListener
import media.playback.PlayerManager
import media.playback.RouteConnection
import media.playback.RouteListener
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import mediasession.MediaSessions
import selection.DefaultSelectBehaviour
import selection.SelectBehaviour

/**
 * Every route is optional, and any route that is missing resolves to idleRoute. Only the cast
 * routes given here are registered as event sources at construction; the other routes get this
 * listener when startPlayback picks them.
 */
class CastRoutingPlayer(
    private var internetStreamRoute: BasePlayer<*, MediaRequest>? = null,
    private var localFileRoute: BasePlayer<*, MediaSource>? = null,
    private val ipStreamSelectBehaviour: SelectBehaviour = DefaultSelectBehaviour(),
    private var castRoutes: List<CastPlayer<*, MediaRequest>>? = null,
    private var alternateRoute: BasePlayer<*, MediaRequest>? = null,
    faults: PlaybackExtras<*>? = null,
) : PlayerManager, PlayerEventListener {

    /**
     * True when the router has a non-default route that matches routeSelector. isReady reads it,
     * and it is recomputed on route add, change and select callbacks and whenever the selector is
     * rebuilt.
     */
    private var castDevicesAvailable = false

    private var mediaRouter: MediaRouter? = null
    private var routeSelector: MediaRouteSelector? = null
    /**
     * Updated by the router callbacks. It supplies the name used by getSessionId and getTitle, and
     * the route wrapped for the media session.
     */
    private var selectedRoute: MediaRouter.RouteInfo? = null
    private val idleRoute = IdleRoute()
    /**
     * Starts as idleRoute and is never null. startPlayback, handleCastDeviceEvent and initialize
     * replace it.
     */
    private var currentRoute: Playback<*> = idleRoute

    /**
     * Route listeners receive route add, remove and change notices plus availability events. Event
     * callbacks receive every other event that the routes forward. Adding the same listener twice
     * is ignored for both lists.
     */
    private val playerListeners: MutableList<RouteListener> = mutableListOf()
    private val eventCallbacks: MutableList<PlayerEventListener> = mutableListOf()

    init {
        castRoutes?.forEach {
            it.addListener(this)
        }
    }

    private val routeCallback: MediaRouter.Callback = object : MediaRouter.Callback() {
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteAdded(router, route)
            Logger.debug(this, "onRouteAdded :- ${route.name}")
            // A newly added default route does not change cast availability, so it is skipped.
            // Route changes and selection always recheck availability.
            if (router.defaultRoute != route) {
                this@CastRoutingPlayer.updateCastDevicesState(router)
            }
        }

        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteChanged(router, route)
            Logger.debug(this, "onRouteChanged :- ${route.name}")
            this@CastRoutingPlayer.updateCastDevicesState(router)
        }

        override fun onRouteSelected(
            router: MediaRouter,
            route: MediaRouter.RouteInfo
        ) {
            super.onRouteSelected(router, route)
            Logger.debug(this, "onRouteSelected :- ${router.selectedRoute.name}")
            this@CastRoutingPlayer.updateCastDevicesState(router)
            // The value is read from the router rather than from the callback argument, so the
            // field holds what the router considers selected.
            selectedRoute = router.selectedRoute
        }

        override fun onRouteUnselected(router: MediaRouter?, route: MediaRouter.RouteInfo?, reason: Int) {
            super.onRouteUnselected(router, route, reason)
            Logger.debug(this, "onRouteUnSelected :- ${route?.name}")
            // With no selected route, getSessionId and the cast title both become empty.
            selectedRoute = null
        }
    }

    /**
     * Registers routeCallback with active scanning. This does nothing until both the selector and
     * the router are set.
     */
    override fun startCastDiscovery() {
        Logger.info(this, "startCastDiscovery")
        routeSelector?.let { routeSelector ->
            mediaRouter?.addCallback(
                routeSelector,
                routeCallback,
                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN
            )
        }
    }

    /**
     * Each cast route's supported MIME types are used as control categories. Duplicates across
     * routes are kept.
     */
    fun collectRouteSelectorCategories(): List<String> {
        val categories = mutableListOf<String>()
        castRoutes?.forEach {
            categories.addAll(it.getSupportedMimeTypes())
        }
        return categories
    }

    /**
     * Resolves the route from the bearer and stops the previous route only when it differs. It
     * then starts the new route with the matching bearer type. Example: a MediaRequest with no
     * connected cast route resolves to internetStreamRoute, so a previous localFileRoute is
     * stopped and internetStreamRoute.start runs.
     */
    override fun startPlayback(
        bearer: PlaybackError,
        source: PlaybackQueue,
        service: BearerService,
        startPosition: Long
    ) {
        val newRoute = resolveRoute(bearer)
        newRoute.addListener(this)

        if (currentRoute != newRoute) {
            currentRoute.stop()
        }

        // IP queues are forced to play without repeat or shuffle before playback starts.
        if (source.getKind() == BearerType.IP) {
            source.setRepeating(false)
            source.setShuffled(false)
        }
        // currentRoute is set before start, so calls made during start already see the new route.
        currentRoute = newRoute

        // The first matching branch wins, so a route object passed in several roles is started by
        // the earlier branch. When the route is idleRoute, no branch matches and nothing starts,
        // but the previous route has already been stopped.
        when {
            newRoute == alternateRoute && bearer is MediaRequest -> {
                alternateRoute?.start(
                    bearer,
                    source,
                    service,
                    startPosition
                )
            }
            newRoute == internetStreamRoute && bearer is MediaRequest -> {
                internetStreamRoute?.start(
                    bearer,
                    source,
                    service,
                    startPosition
                )
            }
            newRoute == localFileRoute && bearer is MediaSource -> {
                localFileRoute?.start(
                    bearer,
                    source,
                    service,
                    startPosition
                )
            }
            castRoutes?.contains(newRoute) == true && bearer is MediaRequest -> {
                castRoutes?.let {
                    val currentCastRoute = it[it.indexOf(newRoute)]
                    currentCastRoute.start(bearer, source, service, startPosition)
                }
            }
        }
    }

    /**
     * When the current route is a cast route, every cast route is disconnected, not only the
     * current one.
     */
    override fun prepare() {
        if (isConnecting()) {
            castRoutes?.forEach {
                it.disconnect()
            }
        }
    }

    private fun hasConnectedCastRoute(): Boolean {
        return findConnectedCastRoute() != null
    }

    /**
     * Returns the first connected route in list order. Both hasConnectedCastRoute and
     * streamRouteFor depend on that order.
     */
    private fun findConnectedCastRoute(): CastPlayer<*, MediaRequest>? {
        castRoutes?.forEach {
            if (it.isConnected()) {
                return it
            }
        }
        return null
    }

    /**
     * Detaches from the old routes first so they stop delivering events to this instance. It then
     * rebuilds the selector from the new routes' categories and refreshes the media session.
     * Passing null leaves no cast routes.
     */
    override fun setRoutes(routes: List<CastPlayer<*, MediaRequest>>?) {
        this.castRoutes?.forEach {
            it.removeListener(this)
        }
        this.castRoutes = routes
        routes?.forEach {
            it.addListener(this)
        }
        updateRouteSelector()
        updateMediaSession()
    }

    override fun addEventListener(callback: PlayerEventListener) {
        if (eventCallbacks.contains(callback))
            return
        eventCallbacks.add(callback)
    }

    override fun isReady(): Boolean {
        return castDevicesAvailable
    }

    /**
     * The cast to RouteConnection is only reached after isConnecting has confirmed that
     * currentRoute is one of castRoutes.
     */
    override fun isPlaying(): Boolean {
        if (isConnecting() && (currentRoute as RouteConnection<*>).isConnected()) {
            return true
        }
        return false
    }

    /**
     * True only when currentRoute is one of the cast routes; false when there is no cast route
     * list.
     */
    override fun isConnecting(): Boolean {
        return castRoutes?.contains(currentRoute) ?: false
    }

    override fun getCurrentRoute(): Playback<*> {
        return currentRoute
    }

    override fun getPlaybackSpeed(): Float {
        return currentRoute.getPlaybackSpeed()
    }

    private fun notifyRouteStop(route: Playback<*>) {
        for (listener in playerListeners) {
            listener.onRouteRemoved(route)
        }
    }

    private fun notifyRoutePause(route: Playback<*>) {
        for (listener in playerListeners) {
            listener.onRouteAdded(route)
        }
    }

    /**
     * A cast route is paused rather than stopped, and no removal notice is sent. Any other route
     * is stopped, and listeners are told it was removed.
     */
    override fun stop() {
        if (isConnecting()) {
            pause()
        } else {
            currentRoute.stop()
            notifyRouteStop(currentRoute)
        }
    }

    override fun pause() {
        currentRoute.pause()
        notifyRoutePause(currentRoute)
    }

    /**
     * Connect and disconnect events are handled here as route changes and are not forwarded to the
     * event callbacks.
     */
    override fun playerEventReceived(evt: PlayerEvent) {
        when (evt.type) {
            EventType.CAST_DEVICE_CONNECTED, EventType.CAST_DEVICE_DISCONNECTED -> {
                handleCastDeviceEvent(evt)
            }
            else -> {
                notifyPlayerEvent(evt)
            }
        }
    }

    /**
     * Re-resolves with the current bearer. After a connect, a MediaRequest moves to the connected
     * cast route; after a disconnect, it falls back to internetStreamRoute. A MediaSource resolves
     * to idleRoute while a cast route is connected. The newMedia flag is true only for a connect
     * while the old route is PLAYING or BUFFERING. The previous route is not stopped here.
     */
    private fun handleCastDeviceEvent(evt: PlayerEvent) {
        val newRoute = resolveRoute(currentRoute.bearer)
        val prev = currentRoute

        val playbackState = currentRoute.getPlaybackState()

        val playerRunning = playbackState == PlaybackState.PLAYING ||
                playbackState == PlaybackState.BUFFERING

        notifyRouteChange(
            newRoute,
            prev, playerRunning && evt.type == EventType.CAST_DEVICE_CONNECTED
        )

        currentRoute = newRoute

        updateMediaSession()
    }

    /**
     * Empty unless the current route is a cast route and a router route is selected.
     */
    override fun getSessionId(): String {
        if (!isConnecting()) return ""
        return selectedRoute?.name ?: ""
    }

    /**
     * For a cast route, the title is the cast_to string, a space and the selected route name. It
     * is empty while nothing is selected, and also empty for routes other than the stream and file
     * routes.
     */
    override fun getTitle(context: Context): String {
        if (isConnecting()) {
            if (selectedRoute != null) {
                return context.getString(R.string.cast_to) + ' ' + selectedRoute?.name
            }
            return ""
        }
        if (currentRoute == internetStreamRoute) {
            return context.getString(R.string.internet_stream)
        }
        if (currentRoute == localFileRoute) {
            return context.getString(R.string.local_file)
        }
        return ""
    }

    override fun addRouteListener(callback: RouteListener) {
        if (playerListeners.contains(callback)) return
        playerListeners.add(callback)
    }

    /**
     * The router must be stored before updateRouteSelector, because that call checks availability
     * and starts discovery with it.
     */
    override fun initialize(context: Context) {
        val next = MediaRouter.getInstance(context)
        mediaRouter = next
        updateRouteSelector()
        if (isIpRouteActive()) {
            currentRoute = alternateRoute ?: idleRoute
        }
    }

    /**
     * Does nothing until a selector exists. It attaches the button to each cast route, gives the
     * button the selector and starts discovery.
     */
    override fun setMediaRouter(mediaRouterButton: MediaRouteButton) {
        routeSelector?.let {
            Logger.debug(this, "addMediaRouterButton")
            castRoutes?.forEach {
                it.attachMediaRouter(mediaRouterButton)
            }

            mediaRouterButton.setRouteSelector(it)
            startCastDiscovery()
        }
    }

    override fun removeRouteListener(callback: RouteListener) {
        playerListeners.remove(callback)
    }

    override fun release() = reset()

    /**
     * Removing routeCallback stops further availability events. Every route, including idleRoute,
     * is released.
     */
    override fun reset() {
        playerListeners.clear()
        mediaRouter?.removeCallback(routeCallback)

        internetStreamRoute?.release()
        castRoutes?.forEach {
            it.release()
        }
        localFileRoute?.release()
        alternateRoute?.release()

        idleRoute.release()
    }

    /**
     * Attaches a holder for the selected route only when a cast route is connected and a route is
     * selected. Without a connected cast route, the session is detached. When a cast route is
     * connected but nothing is selected, the session is left as it is.
     */
    private fun updateMediaSession() {
        if (hasConnectedCastRoute()) {
            selectedRoute?.let {
                MediaSessions.instance.attach(
                    CastRouteHolder(it)
                )
            }
        } else {
            MediaSessions.instance.detach()
        }
    }

    /**
     * A null bearer, or a type other than MediaRequest or MediaSource, resolves to idleRoute.
     */
    override fun resolveRoute(bearer: PlaybackError?): Playback<*> {
        if (bearer is MediaRequest) {
            return streamRouteFor(bearer)
        } else if (bearer is MediaSource) {
            return localRouteFor(bearer)
        }
        return idleRoute
    }

    /**
     * Local files never go to a cast route. While a cast route is connected, this returns
     * idleRoute.
     */
    private fun localRouteFor(bearer: MediaSource): Playback<*> {
        return when {
            !hasConnectedCastRoute() -> localFileRoute ?: idleRoute
            else -> idleRoute
        }
    }

    /**
     * Only PlayerController queues (imported as FaultsController) get a bearer; every other queue
     * returns null. With a cast route connected, a new bearer is always built through
     * ipStreamSelectBehaviour. Otherwise the queue's own source is reused when it is live.
     */
    override fun createBearer(
        context: Context,
        service: BearerService,
        source: PlaybackQueue
    ): PlaybackError? {
        return when (source) {
            is FaultsController -> {
                if (hasConnectedCastRoute())
                    BearerFactory.create(
                        source,
                        ipStreamSelectBehaviour.select(context, service, source, RouteFlags.DEFAULT)
                    )
                else {
                    val media = source.source
                    if (media != null && media.isLive) media
                    else BearerFactory.create(
                        source,
                        ipStreamSelectBehaviour.select(context, service, source, RouteFlags.DEFAULT)
                    )
                }
            }
            else -> null
        }
    }

    /**
     * The priority order is the connected cast route, then the alternate route when its checks
     * pass, then internetStreamRoute.
     */
    private fun streamRouteFor(bearer: MediaRequest): Playback<*> {
        if (hasConnectedCastRoute()) return findConnectedCastRoute() ?: idleRoute
        if (isIpRouteActive()) {
            if (isAlternateRouteActive()) return alternateRoute ?: idleRoute
        }
        return internetStreamRoute ?: idleRoute
    }

    /**
     * The event is posted on every call, even when availability has not changed, so listeners can
     * receive the same state repeatedly.
     */
    private fun updateCastDevicesState(router: MediaRouter) {
        val available = isRouteAvailable(router)

        if (available != castDevicesAvailable) {
            castDevicesAvailable = available
        }

        if (available) {
            Logger.debug(this, "Notify route available")
            postPlayerEvent(EventType.CAST_DEVICES_PRESENT)
        } else {
            Logger.debug(this, "Notify route not available")
            postPlayerEvent(EventType.NO_CAST_DEVICES_PRESENT)
        }
    }

    /**
     * These events go to route listeners, not to event callbacks, and always carry BearerType.IP
     * with this instance as the source.
     */
    private fun postPlayerEvent(
        eventType: EventType,
        status: PlaybackState = PlaybackState.UNKNOWN,
        x: Bundle? = null
    ) {
        val evt = PlayerEvent(
            this,
            eventType,
            status,
            BearerType.IP,
            x
        )
        for (listener in playerListeners) {
            listener.playerEventReceived(evt)
        }
    }

    private fun notifyPlayerEvent(evt: PlayerEvent) {
        for (listener in eventCallbacks) {
            listener.playerEventReceived(evt)
        }
    }

    private fun updateRouteSelector() {
        val router = mediaRouter

        val builder = MediaRouteSelector.Builder()
        // The selector's categories come only from the current cast routes, so with no cast routes
        // the selector has no control categories.
        val categories = collectRouteSelectorCategories()
        categories.forEach {
            builder.addControlCategory(it)
        }

        val next = builder.build()

        // Cast routes get the selector before it is stored. Availability is then checked against
        // it, and discovery restarts with it.
        pushRouteSelector(next)
        this.routeSelector = next
        castDevicesAvailable = if (router != null) isRouteAvailable(router) else false

        startCastDiscovery()
    }

    private fun isIpRouteActive(): Boolean {

        return false
    }

    private fun isAlternateRouteActive(): Boolean {

        return false
    }

    private fun pushRouteSelector(selector: MediaRouteSelector) {
        castRoutes?.forEach {
            it.setMediaSession(selector)
        }
    }

    /**
     * Default routes are ignored, and only routes matching the selector count. Without a selector,
     * the result is false.
     */
    private fun isRouteAvailable(router: MediaRouter): Boolean {
        return routeSelector?.let {
            router.isRouteAvailable(
                it,
                MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE or MediaRouter.AVAILABILITY_FLAG_REQUIRE_MATCH
            )
        } ?: false
    }

    /**
     * Passes the new route, the old route and the newMedia flag unchanged to each route listener.
     */
    private fun notifyRouteChange(
        newRoute: Playback<*>,
        oldRoute: Playback<*>,
        newMedia: Boolean
    ) {
        Logger.info(this, "notifyRouteChange newRoute:$newRoute oldRoute:$oldRoute")
        for (listener in playerListeners) {
            listener.onRouteChanged(newRoute, oldRoute, newMedia)
        }
    }
}
