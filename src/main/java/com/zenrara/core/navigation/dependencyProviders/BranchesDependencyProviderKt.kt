package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.BranchesNavigator
import com.ramcosta.composedestinations.navigation.a
import com.ramcosta.composedestinations.navigation.c

@Composable
fun com.zenrara.core.navigation.dependencyProviders.BranchesDependencyProvider(useActivityBack: Boolean) {
    // A new BranchesNavigator is built on every recomposition. The cast throws if the receiver is
    // not a c.
    val branchesNavigator = BranchesNavigator(d(), useActivityBack)
    (this as c).b(branchesNavigator, BranchesNavigator::class)
}
