package routing

/** A destination the app can be sent to. */
interface Route
