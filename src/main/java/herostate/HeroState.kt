/*
 * Lists the hero states; STATE_UNKNOWN is only a starting value, since HeroStateManager.stateFor
 * never returns it.
 */
package herostate

/**
 * What the now-playing heroes show (HeroStateManager works it out):
 * ONE/TWO the live station's current track (TWO while the station plays), THREE the show on air,
 * FOUR nothing known (the slide's own image), FIVE/SIX an on-demand or catch-up item (SIX while it
 * loads or is paused).
 */
enum class HeroState {
    STATE_UNKNOWN, STATE_ONE, STATE_TWO, STATE_THREE, STATE_FOUR, STATE_FIVE, STATE_SIX
}
