package screenbuttons

/** A listener for the buttons of a screen. */
interface ScreenButtonListener
