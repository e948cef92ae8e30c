/*
 * Thin wrapper that exposes the wallet screen under this package, forwarding the navigator and
 * view model by name.
 */
package com.zenrara.core.navigation.presentation.wallet

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.wallet.WalletNavigation
import com.zenrara.wallet.presentation.WalletViewModel

@Composable
fun WalletScreen(
    walletNavigator: WalletNavigation,
    viewModel: WalletViewModel = viewModel()
) {
    // Qualified: the wallet screen shares this wrapper's name.
    com.zenrara.wallet.presentation.WalletScreen(navigator = walletNavigator, viewModel = viewModel)
}
