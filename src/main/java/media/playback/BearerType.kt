package media.playback

/** The kind of bearer a source plays. */
typealias BearerType = BearerKind
