/*
 * Registers an AddressNavigator as a destination dependency. It is built over the container's
 * navController and the given useActivityBack flag.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.AddressNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.AddressDependencyProvider(useActivityBack: Boolean) {
    // A new AddressNavigator is built on every recomposition.
    val navigationStrategy = AddressNavigator(navController, useActivityBack)
    // The navigator is registered under the AddressNavigator type, which is how destinations in
    // this container look it up.
    dependency(navigationStrategy)
}
