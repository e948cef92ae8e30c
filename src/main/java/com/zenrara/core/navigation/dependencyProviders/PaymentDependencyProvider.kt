/*
 * Builds a PaymentNavigator over the container's navController, passes the caller's
 * useActivityBack flag as its isActivityHost argument, and registers it with dependency for the
 * destination being composed.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.PaymentNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.PaymentDependencyProvider(
    useActivityBack: Boolean
) {
    val navigator = PaymentNavigator(
        navController = navController,
        isActivityHost = useActivityBack
    )
    dependency(navigator)
}
