package net.fendevik.feature.reels.presentation.data

/** Where reels are shown: the home screen or a restaurant's menu (ReelSpotsSource.fetchReels). */
enum class ReelSpot {
    Home,
    Restaurant,
}
