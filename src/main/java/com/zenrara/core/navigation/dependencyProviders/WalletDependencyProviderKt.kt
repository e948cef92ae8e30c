/*
 * Registers a WalletNavigator as a destination dependency. It is built over the container's
 * navController and the given useActivityBack flag.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.WalletNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.WalletDependencyProvider(useActivityBack: Boolean) {
    // A new WalletNavigator is built on every recomposition.
    val walletNavigator = WalletNavigator(navController, useActivityBack)
    // The navigator is registered under the WalletNavigator type, so wallet destinations can look
    // it up.
    dependency(walletNavigator)
}
