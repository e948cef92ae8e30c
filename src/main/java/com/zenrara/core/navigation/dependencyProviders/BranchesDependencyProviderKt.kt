/*
 * Registers a BranchesNavigator as a destination dependency. It is built over the container's
 * navController and the given useActivityBack flag.
 */
package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.BranchesNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency

@Composable
fun DependenciesContainerBuilder<*>.BranchesDependencyProvider(useActivityBack: Boolean) {
    // A new BranchesNavigator is built on every recomposition.
    val branchesNavigator = BranchesNavigator(navController, useActivityBack)
    // The navigator is registered under the BranchesNavigator type, which is how destinations in
    // this container look it up.
    dependency(branchesNavigator)
}
