package net.fendevik.feature.reels.presentation.data

/**
 * Where reels are shown: the home screen or a restaurant's menu (ReelSpotsSource.fetchReels). id is
 * the videoEventLocation a reel event is sent with.
 */
enum class ReelSpot(val id: Int) {
    Home(1),
    Restaurant(2),
}
