package playbar

/**
 * Where the expandable play bar is: not yet placed, showing only its bar, or opened over the screen.
 */
enum class PlayBarState { UNKNOWN, COLLAPSED, EXPANDED }
