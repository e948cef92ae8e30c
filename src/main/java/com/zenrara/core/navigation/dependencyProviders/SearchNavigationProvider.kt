/*
 * Builds a SearchNavigator from the container's navController and the caller's useActivityBack
 * flag, then registers it with dependency so the destination being composed receives it by type.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.SearchNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.SearchDependencyProvider(
    useActivityBack: Boolean
) {
    val navigator = SearchNavigator(
        navController = navController,
        useActivityBack = useActivityBack
    )
    dependency(navigator)
}
