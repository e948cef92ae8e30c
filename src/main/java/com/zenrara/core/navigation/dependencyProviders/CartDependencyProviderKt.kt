/*
 * Registers a CartNavigator as a destination dependency. It is built over the container's
 * navController and the given useActivityBack flag.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.CartNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.CartDependencyProvider(useActivityBack: Boolean) {
    // A new CartNavigator is built on every recomposition.
    val cartNavigator = CartNavigator(navController, useActivityBack)
    // The navigator is registered under the CartNavigator type, so cart destinations can look it
    // up.
    dependency(cartNavigator)
}
