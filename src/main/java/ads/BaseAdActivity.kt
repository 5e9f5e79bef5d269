package ads

import core.CoreActivity

/**
 * Base of the full-screen hand-off screens (the splash advert, the station change): no fragment
 * stack and no play bar, only the early-exit check of [CoreActivity].
 */
abstract class BaseAdActivity : CoreActivity()
