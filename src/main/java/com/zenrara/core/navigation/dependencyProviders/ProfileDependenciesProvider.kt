/*
 * Builds a ProfileNavigator from the container's navController and the caller's useActivityBack
 * flag, then registers it with dependency so the destination being composed can receive it by
 * type.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.ProfileNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.ProfileDependencyProvider(
    useActivityBack: Boolean
) {
    val navigator = ProfileNavigator(
        navController = navController,
        useActivityBack = useActivityBack
    )
    dependency(navigator)
}
