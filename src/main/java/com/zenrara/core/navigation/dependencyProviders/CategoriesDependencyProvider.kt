/*
 * Builds an IndustriesNavigator from the container's navController and the caller's
 * useActivityBack flag, then registers it with dependency so the destination being composed can
 * receive it by type.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.IndustriesNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.CategoriesDependencyProvider(
    useActivityBack: Boolean
) {
    val navigator = IndustriesNavigator(
        navController = navController,
        useActivityBack = useActivityBack
    )
    dependency(navigator)
}
