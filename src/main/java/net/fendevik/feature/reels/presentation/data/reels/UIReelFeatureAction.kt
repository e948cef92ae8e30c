package net.fendevik.feature.reels.presentation.data.reels

/**
 * App features a reel can open; a reel's feature name is matched to an entry name, ignoring case.
 */
enum class UIReelFeatureAction {
    WALLET,
    PRIME,
    EXPLORE
}
