/*
 * Shows a wallet summary and its transactions, driven by a view model's state flow. The stateful
 * overload sends one starting event, collects state and passes it to the stateless overload with
 * navigation callbacks. The stateless overload draws at most one body per state, checked in a
 * fixed order: loading, then auth exception, then error, then data. Auth handling is a composable
 * slot, so navigation runs as an effect inside composition rather than as a side effect of
 * composing.
 */
package com.zenrara.wallet.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.safeNavigationBarPaddingValues
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.wallet.R
import com.zenrara.wallet.WalletNavigation
import com.zenrara.wallet.presentation.component.TransactionDetails
import com.zenrara.wallet.presentation.component.WalletView
import com.zenrara.wallet.presentation.data.WalletOutcome
import com.zenrara.wallet.presentation.data.WalletState

@Composable
fun WalletScreen(
    navigator: WalletNavigation,
    viewModel: WalletViewModel = viewModel(),
) {
    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition, so the Empty event is not resent as state changes.
    LaunchedEffect(Unit) {
        viewModel.onEvent(WalletOutcome.Empty)
    }
    // The default WalletState() is what gets drawn until the flow emits its first value.
    val viewState by viewModel.state.collectAsState(initial = WalletState())

    // The auth slot keys its effect on the exception itself, so navigation fires again only when a
    // different exception value arrives, not on each recomposition while the same one is present.
    WalletScreen(
        viewState = viewState,
        onBackClick = { navigator.goBack() },
        onAuthException = {
            LaunchedEffect(viewState.authException) { navigator.navigateToSessionExpired(viewState.authException) }
        },
    )
}

@Composable
fun WalletScreen(
    viewState: WalletState,
    onBackClick: () -> Unit,
    onAuthException: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        pikCenterAlignedAppBar(
            showBackButton = true,
            title = stringResource(R.string.title_wallet),
            onBackClick = onBackClick
        )
        // The crossfade is keyed only on isLoading, so moving between error, auth and data while
        // not loading swaps content without this animation.
        PikCrossfade(targetState = viewState.isLoading) { isLoading ->
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Order matters: a state that is loading and also carries an error shows only the
                // spinner, and an auth exception hides any error banner.
                if (isLoading) {
                    ShowLoadingIndicator()
                } else if (viewState.authException != null) {
                    // Passes this Column's ColumnScope as the receiver that the slot's type
                    // requires.
                    onAuthException.invoke(this)
                } else if (viewState.error != null) {
                    ErrorBanner(
                        message = viewState.error?.message,
                        onRetry = viewState.error?.onRetry,
                        onDismiss = viewState.error?.onDismiss,
                    )
                } else {
                    // When not loading, with no auth exception, no error and null data, nothing is
                    // drawn below the app bar.
                    viewState.data?.let {
                        Spacer(Modifier.height(16.dp))
                        WalletView(it)
                        Spacer(Modifier.height(18.dp))
                        if (it.transactions.isNotEmpty()) {
                            Text(
                                text = stringResource(R.string.title_transactions),
                                modifier = Modifier.padding(start = MaterialTheme.spacing.medium),
                                style = MaterialTheme.typography.titleMedium
                            )
                            Spacer(Modifier.height(16.dp))
                            // Filling the remaining height lets the list scroll on its own under
                            // the fixed header rows above it.
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                contentPadding = safeNavigationBarPaddingValues(),
                                verticalArrangement = Arrangement.spacedBy(18.dp)
                            ) {
                                // No key is given, so items are tracked by position in the list.
                                items(it.transactions) {transaction ->
                                    TransactionDetails(transaction)
                                }
                            }
                        } else {
                            // With no transactions, this fixed gap pushes the empty view down
                            // below the wallet card.
                            Spacer(modifier = Modifier.height(200.dp))
                            PikEmptyView(
                                title = stringResource(R.string.message_no_transactions),
                                icon = stringResource(
                                    R.string.description_no_transactions
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
