package net.fendevik.feature.reels.presentation.data.reels

/**
 * What a reel's action button asks for; the screen hosting the reels decides where each one
 * navigates.
 */
sealed class ReelAction {
    data class OpenExternalLink(val link: String) : ReelAction()

    data class OpenFeature(val featureAction: UIReelFeatureAction) : ReelAction()

    data class OpenRestaurant(val restaurantId: String) : ReelAction()

    data class OpenItem(val restaurantId: String, val itemId: String) : ReelAction()
}
