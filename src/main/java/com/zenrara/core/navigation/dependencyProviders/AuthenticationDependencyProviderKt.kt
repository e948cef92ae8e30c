package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.AuthNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl

@Composable
fun DependenciesContainerBuilder<*>.AuthenticationDependencyProvider(useActivityBack: Boolean, onLoginRequired: () -> Unit) {
    // onLoginRequired is passed to AuthNavigator unchanged. The cast throws if the receiver is not
    // a DestinationDependenciesContainerImpl.
    val navigationStrategy = AuthNavigator(navController, useActivityBack, onLoginRequired)
    (this as DestinationDependenciesContainerImpl<*>).dependency(navigationStrategy, AuthNavigator::class)
}
