/*
 * Registers a WishlistNavigator as a destination dependency. It is built over the container's
 * navController and the given useActivityBack flag.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.WishlistNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.WishlistDependencyProvider(useActivityBack: Boolean) {
    // A new WishlistNavigator is built on every recomposition.
    val navigationStrategy = WishlistNavigator(navController, useActivityBack)
    // The navigator is registered under the WishlistNavigator type, which is how destinations in
    // this container look it up.
    dependency(navigationStrategy)
}
