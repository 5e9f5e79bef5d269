package media.playback

/** The kind of bearer a source plays (names.md P4). */
typealias BearerType = BearerKind
