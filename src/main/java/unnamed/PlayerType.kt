package unnamed

/** The playback engines; the one at ordinal 0 is the one the app is built with. */
enum class PlayerType { EXO, AD_SWIZZ, TRITON }
