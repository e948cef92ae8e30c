package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.CartNavigator
import com.ramcosta.composedestinations.navigation.a
import com.ramcosta.composedestinations.navigation.c

@Composable
fun com.zenrara.core.navigation.dependencyProviders.CartDependencyProvider(useActivityBack: Boolean) {
    // A new CartNavigator is built on every recomposition. The cast throws if the receiver is not
    // a c.
    val cartNavigator = CartNavigator(d(), useActivityBack)
    (this as c).b(cartNavigator, CartNavigator::class)
}
