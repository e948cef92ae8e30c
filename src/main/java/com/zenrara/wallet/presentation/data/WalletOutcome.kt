package com.zenrara.wallet.presentation.data

/**
 * Sealed outcomes of the wallet screen; only Empty exists.
 */
sealed class WalletOutcome {
    object Empty : WalletOutcome()
}
