package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.UiNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl

@Composable
fun DependenciesContainerBuilder<*>.UiDependencyProvider(useActivityBack: Boolean) {
    // A new UiNavigator is built on every recomposition. The cast throws ClassCastException if the
    // receiver is not a DestinationDependenciesContainerImpl.
    val uiNavigator = UiNavigator(navController, useActivityBack)
    (this as DestinationDependenciesContainerImpl<*>).dependency(uiNavigator, UiNavigator::class)
}
