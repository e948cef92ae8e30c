/*
 * Target of an image tap: an in-app screen, a URL and the addJwtToken flag.
 */
package net.fendevik.explore.domain.model

data class ImagesDestination(
    val inAppNavigationScreen: InAppNavigationScreen,
    val url: String,
    val addJwtToken: Boolean,
) {
    companion object {
        /**
         * Uses CartScreen, the screen DestinationValue.isNotDefaultScreen reports as default.
         */
        fun createDefault(): ImagesDestination {
            return ImagesDestination(
                inAppNavigationScreen = InAppNavigationScreen.CartScreen,
                url = "",
                addJwtToken = false
            )
        }
    }
}
