package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.WishlistNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl

@Composable
fun DependenciesContainerBuilder<*>.WishlistDependencyProvider(useActivityBack: Boolean) {
    // A new WishlistNavigator is built on every recomposition. The cast throws if the receiver is
    // not a DestinationDependenciesContainerImpl.
    val navigationStrategy = WishlistNavigator(navController, useActivityBack)
    (this as DestinationDependenciesContainerImpl<*>).dependency(navigationStrategy, WishlistNavigator::class)
}
