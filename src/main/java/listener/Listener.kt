package listener

/** A listener for events of type T. */
interface Listener<T>
