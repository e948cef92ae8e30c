/*
 * Registers an AuthNavigator as a destination dependency. It is built from the container's
 * navController, the useActivityBack flag and a login callback.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.AuthNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.AuthenticationDependencyProvider(useActivityBack: Boolean, onLoginRequired: () -> Unit) {
    // onLoginRequired is passed to AuthNavigator unchanged.
    val navigationStrategy = AuthNavigator(navController, useActivityBack, onLoginRequired)
    // The navigator is registered under the AuthNavigator type, so screens that need
    // onLoginRequired get it through this instance.
    dependency(navigationStrategy)
}
