package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.WishlistNavigator
import com.ramcosta.composedestinations.navigation.a
import com.ramcosta.composedestinations.navigation.c

@Composable
fun com.zenrara.core.navigation.dependencyProviders.WishlistDependencyProvider(useActivityBack: Boolean) {
    // A new WishlistNavigator is built on every recomposition. The cast throws if the receiver is
    // not a c.
    val navigationStrategy = WishlistNavigator(d(), useActivityBack)
    (this as c).b(navigationStrategy, WishlistNavigator::class)
}
