package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.AddressNavigator
import com.ramcosta.composedestinations.navigation.a
import com.ramcosta.composedestinations.navigation.c

@Composable
fun com.zenrara.core.navigation.dependencyProviders.AddressDependencyProvider(useActivityBack: Boolean) {
    // A new AddressNavigator is built on every recomposition. The cast throws if the receiver is
    // not a c.
    val navigationStrategy = AddressNavigator(d(), useActivityBack)
    (this as c).b(navigationStrategy, AddressNavigator::class)
}
