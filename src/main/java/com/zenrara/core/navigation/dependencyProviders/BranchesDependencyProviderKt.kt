package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.BranchesNavigator
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl

@Composable
fun DependenciesContainerBuilder<*>.BranchesDependencyProvider(useActivityBack: Boolean) {
    // A new BranchesNavigator is built on every recomposition. The cast throws if the receiver is
    // not a DestinationDependenciesContainerImpl.
    val branchesNavigator = BranchesNavigator(navController, useActivityBack)
    (this as DestinationDependenciesContainerImpl<*>).dependency(branchesNavigator, BranchesNavigator::class)
}
