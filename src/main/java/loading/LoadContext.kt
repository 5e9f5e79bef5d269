package loading

/** What a media loader is loading for (its caller's context); the default loader needs none. */
interface LoadContext
