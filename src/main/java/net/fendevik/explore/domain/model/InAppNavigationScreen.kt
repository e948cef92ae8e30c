/*
 * Closed set of in-app screens an image can open; each object also carries a screens list of four
 * of them.
 */
package net.fendevik.explore.domain.model

sealed class InAppNavigationScreen {
    /**
     * Declared per instance, so every object builds its own copy; DestinationValue reads it via
     * HomeScreen.
     */
    val screens = listOf(FavoritesScreen, OffersScreen, ProfileScreen, SearchScreen)
    object HomeScreen : InAppNavigationScreen()

    object SearchScreen : InAppNavigationScreen()

    object CartScreen : InAppNavigationScreen()

    object ProfileScreen : InAppNavigationScreen()

    object OrdersScreen : InAppNavigationScreen()

    object OffersScreen : InAppNavigationScreen()

    object FavoritesScreen : InAppNavigationScreen()

}
