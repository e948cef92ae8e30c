package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.AddressNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl

@Composable
fun DependenciesContainerBuilder<*>.AddressDependencyProvider(useActivityBack: Boolean) {
    // A new AddressNavigator is built on every recomposition. The cast throws if the receiver is
    // not a DestinationDependenciesContainerImpl.
    val navigationStrategy = AddressNavigator(navController, useActivityBack)
    (this as DestinationDependenciesContainerImpl<*>).dependency(navigationStrategy, AddressNavigator::class)
}
