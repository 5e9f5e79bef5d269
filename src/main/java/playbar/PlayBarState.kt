package playbar

/** Whether the play bar shows collapsed (mini player) or expanded (full player). */
enum class PlayBarState { UNKNOWN, COLLAPSED, EXPANDED }
