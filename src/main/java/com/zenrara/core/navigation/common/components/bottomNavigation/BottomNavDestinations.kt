/*
 * Defines the fixed set of bottom bar tabs. Each tab pairs a string resource id for its label, a
 * drawable id for its icon and the navigation Direction it opens.
 */
package com.zenrara.core.navigation.common.components.bottomNavigation

import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.navigation.ResIds
import com.zenrara.core.navigation.destinations.CategoriesScreenDestination
import com.zenrara.core.navigation.destinations.HomeScreenDestination
import com.zenrara.core.navigation.destinations.ProfileScreenDestination
import com.zenrara.core.navigation.destinations.ShoppingCartScreenDestination
import com.zenrara.core.navigation.destinations.StoreListScreenDestination
import com.ramcosta.composedestinations.spec.Direction

/**
 * BottomNavigation walks entries in declaration order, so reordering these constants reorders the
 * items on screen.
 */
enum class BottomNavDestinations(
    val title: Int,
    val icon: Int,
    val direction: Direction
) {
    Home(ResIds.homeTitle, DrawableResources.homeIcon, HomeScreenDestination),
    /**
     * Stores and Account build their Direction once, with a fixed argument, when the enum is
     * initialised, so every tap on them targets that same route.
     */
    Stores(
        ResIds.storesTitle,
        DrawableResources.storesIcon,
        StoreListScreenDestination(null)
    ),
    Categories(ResIds.categoriesTitle, DrawableResources.categoriesIcon, CategoriesScreenDestination),
    Carts(ResIds.cartsTitle, DrawableResources.cartsIcon, ShoppingCartScreenDestination),
    Account(ResIds.accountTitle, DrawableResources.accountIcon, ProfileScreenDestination(false))
}
