/*
 * Gathers the reels screen's taps and pause and resume events in one sealed hierarchy, so a when
 * over them can cover every case; events about one reel carry that UIReel.
 */
package net.fendevik.feature.reels

/**
 * The reels screen's events, handled by ReelsViewModel.handleEvent.
 */
sealed class ReelsBase {
    data object ReelClicked : ReelsBase()

    data class LikeClicked(val reel: UIReel) : ReelsBase()

    data class ReelActionClicked(val reel: UIReel) : ReelsBase()

    data class ShareClicked(
        val reel: UIReel
    ) : ReelsBase()

    data object ScreenPauseEvent : ReelsBase()

    data object ScreenResumeEvent : ReelsBase()

    data class ReelDisposed(val reel: UIReel) : ReelsBase()

    data object PlaybackRetryEvent : ReelsBase()
}
