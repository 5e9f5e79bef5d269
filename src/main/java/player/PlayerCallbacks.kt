package player

/**
 * What this section asks of the home screen that hosts it. HomeActivity implements it; the
 * section's requests are the host's show and open methods (HomeActivityVM.HomeActivityHost).
 */
interface PlayerCallbacks
