package com.zenrara.core.navigation.dependencyProviders

import androidx.compose.runtime.Composable
import com.zenrara.core.navigation.navigators.WalletNavigator
import com.ramcosta.composedestinations.navigation.a
import com.ramcosta.composedestinations.navigation.c

@Composable
fun com.zenrara.core.navigation.dependencyProviders.WalletDependencyProvider(useActivityBack: Boolean) {
    // A new WalletNavigator is built on every recomposition. The cast throws if the receiver is
    // not a c.
    val walletNavigator = WalletNavigator(d(), useActivityBack)
    (this as c).b(walletNavigator, WalletNavigator::class)
}
