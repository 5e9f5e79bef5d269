package app.lifecycle

/** The last lifecycle step the current activity went through. */
enum class LifecycleState { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY }
