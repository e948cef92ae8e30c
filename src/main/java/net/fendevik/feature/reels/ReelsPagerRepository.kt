package net.fendevik.feature.reels

/** The reels data the reels features share: the reels endpoint. */
class ReelsPagerRepository internal constructor(
    internal val remoteReelsSource: ReelsEventsApi,
)
