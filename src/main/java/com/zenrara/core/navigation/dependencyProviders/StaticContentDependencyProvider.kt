/*
 * Builds a StaticContentNavigatorImpl from the container's navController and the caller's
 * useActivityBack flag, then registers that instance with dependency so the destination being
 * composed can receive it.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.StaticContentNavigatorImpl
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.StaticContentDependencyProvider(
    useActivityBack: Boolean
) {
    val navigator = StaticContentNavigatorImpl(
        navController = navController,
        useActivityBack = useActivityBack
    )
    dependency(navigator)
}
