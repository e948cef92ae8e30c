package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.WalletNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl

@Composable
fun DependenciesContainerBuilder<*>.WalletDependencyProvider(useActivityBack: Boolean) {
    // A new WalletNavigator is built on every recomposition. The cast throws if the receiver is
    // not a DestinationDependenciesContainerImpl.
    val walletNavigator = WalletNavigator(navController, useActivityBack)
    (this as DestinationDependenciesContainerImpl<*>).dependency(walletNavigator, WalletNavigator::class)
}
