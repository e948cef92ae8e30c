/*
 * Registers a UiNavigator as a destination dependency. It is built over the container's
 * navController and the given useActivityBack flag.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.UiNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.UiDependencyProvider(useActivityBack: Boolean) {
    // A new UiNavigator is built on every recomposition.
    val uiNavigator = UiNavigator(navController, useActivityBack)
    // The navigator is registered under the UiNavigator type, so destinations can look it up.
    dependency(uiNavigator)
}
