package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.CartNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl

@Composable
fun DependenciesContainerBuilder<*>.CartDependencyProvider(useActivityBack: Boolean) {
    // A new CartNavigator is built on every recomposition. The cast throws if the receiver is not
    // a DestinationDependenciesContainerImpl.
    val cartNavigator = CartNavigator(navController, useActivityBack)
    (this as DestinationDependenciesContainerImpl<*>).dependency(cartNavigator, CartNavigator::class)
}
