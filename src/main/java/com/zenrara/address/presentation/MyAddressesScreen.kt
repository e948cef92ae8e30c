/*
 * Shows the user's saved addresses and lets them edit, add or delete one, with each deletion
 * confirmed in a bottom sheet. The first overload connects a view model and a navigator: it
 * collects the view model's state flow and turns navigator and view-model calls into plain
 * callbacks. The second overload draws only from the state and those callbacks: a loading
 * indicator while loading, an empty view for an empty list, and otherwise the list with an add
 * button. Deleting takes two steps: tapping delete on an item records that item and opens the
 * sheet, and only confirming there calls onDeleteAddress.
 */
package com.zenrara.address.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.address.R
import com.zenrara.address.AddressNavigation
import com.zenrara.address.presentation.data.AddressAction
import com.zenrara.address.presentation.data.AddressListState
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.address.presentation.components.AddressListItem
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.PikAlertSheetContent
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.ui.common.ErrorBanner
import kotlinx.coroutines.launch

/**
 * Stateful entry point that binds the view model and navigator to the stateless overload below, so
 * that overload can be driven by a plain AddressListState.
 */
@Composable
fun MyAddressesScreen(
    navigator: AddressNavigation,
    viewModel: AddressViewModel
) {
    // Until the flow emits, a default AddressListState() is drawn, so the first frame depends on
    // that constructor's defaults.
    val addressListState: AddressListState by viewModel.addressListFlow.collectAsState(
        initial = AddressListState()
    )

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleEvent(AddressAction.NavigateBack)
    }

    // The auth lambda reads addressListState at call time, so it passes the authException from the
    // latest collected state; the delete lambda sends only the item's id to the view model.
    return MyAddressesScreen(
        viewState = addressListState,
        onBackPressed = { navigator.navigateBack() },
        onAuthException = { navigator.handleAuthException(addressListState.authException) },
        onEditAddress = { navigator.navigateToEditAddress(it) },
        onDeleteAddress = { viewModel.handleEvent(AddressAction.DeleteAddress(it.id)) },
        onAddNewAddress = { navigator.navigateToAddAddress() }
    )
}

/**
 * The opt-in is needed for the experimental Material 3 bottom sheet state API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyAddressesScreen(
    viewState: AddressListState,
    onBackPressed: () -> Unit,
    onAuthException: @Composable () -> Unit,
    onEditAddress: (UiAddressItem) -> Unit,
    onDeleteAddress: (UiAddressItem) -> Unit,
    onAddNewAddress: () -> Unit
) {
    // This scope is tied to this composable and launches the sheet's show and hide animations from
    // click callbacks, which cannot suspend.
    val scope                                      = rememberCoroutineScope()
    var initialLoad: Boolean by rememberSaveable    { mutableStateOf(true) }
    // Plain remember rather than rememberSaveable, so an open sheet and the chosen address are
    // both lost when the activity is recreated.
    var sheetOpen: Boolean by remember              { mutableStateOf(false) }
    var selectedAddress: UiAddressItem? by remember { mutableStateOf(null) }

    // With skipPartiallyExpanded the sheet has no half-open stop: it opens fully expanded and
    // hides completely.
    val sheetState =                                rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // Clears the initial-load flag once loading has finished
    LaunchedEffect(viewState.isLoading) {
        if (!viewState.isLoading) initialLoad = false
    }

    Column(Modifier
        .fillMaxSize()
        .background(MaterialTheme.colorScheme.background)
    ) {
        pikCenterAlignedAppBar(
            showBackButton = true,
            title = stringResource(id = R.string.my_addresses_title),
            onBackClick = onBackPressed,
        )

        // Branches are checked in order, so loading always wins even when data is already present.
        PikCrossfade(viewState.isLoading) { isLoading ->
            when {
                isLoading -> {
                    ShowLoadingIndicator(backgroundColor = MaterialTheme.colorScheme.background)
                }

                // Null data makes this false rather than true, so it falls through. For example,
                // data = emptyList() shows the empty view, data = listOf(a) falls to the list
                // branch, and data = null while not loading matches no branch and draws nothing
                // here.
                viewState.data?.isEmpty() == true -> {
                    // The message is the empty view's second line (drawn with its trailing icon).
                    PikEmptyView(
                        title   = stringResource(id = R.string.addresses_empty_title),
                        icon    = stringResource(id = R.string.addresses_empty_message),
                        action  = stringResource(id = R.string.add_new_address),
                        onClick = onAddNewAddress,
                    )
                }

                // This branch is reached only with non-empty data, which is why data is used below
                // without a null check.
                viewState.data != null -> {
                    Column(
                        Modifier
                            .fillMaxSize()
                    ) {
                        Spacer(Modifier.height(56.dp))

                        Text(
                            text = stringResource(id = R.string.saved_addresses_header),
                            modifier = Modifier.padding(start = 12.dp),
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onSurface
                        )

                        Spacer(Modifier.height(12.dp))

                        // List

                        Column(
                            Modifier
                                .fillMaxWidth()
                                .verticalScroll(rememberScrollState())
                                .systemBarsPadding(),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            // Edit navigates at once, but delete only stores the item and opens
                            // the confirmation sheet; selectedAddress keeps the last item chosen.
                            viewState.data.forEach { address ->
                                AddressListItem(
                                    item = address,
                                    onEdit = { onEditAddress(address) },
                                    onDelete = {
                                        selectedAddress = address
                                        scope.launch { sheetOpen = true }
                                    }
                                )
                            }

                            Spacer(Modifier.height(24.dp))

                            // The add button sits inside the scrolling column, so it appears after
                            // the last address rather than pinned to the screen.
                            PikTextButton(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                text = stringResource(id = R.string.add_new_address),
                                textStyle = MaterialTheme.typography.bodyMedium.copy(
                                    textDecoration = TextDecoration.Underline
                                ),
                                onClick = onAddNewAddress
                            )
                        }
                    }
                }
            }
        }

        // The sheet is in composition only while sheetOpen is true; the dismiss lambda clears the
        // flag when the user drags the sheet away or taps outside it.
        if (sheetOpen) {
            PikModalBottomSheet(
                sheetState,
                { sheetOpen = false },
            ) {
                // The sheet holds one message under its close icon; the title string is not shown.
                PikAlertSheetContent(
                    alertMsg = stringResource(id = R.string.delete_address_message),
                    confirmLabel = stringResource(id = R.string.delete_address_confirm),
                    cancelLabel = stringResource(id = R.string.cancel),
                    onConfirm = {
                        selectedAddress?.let { onDeleteAddress(it) }
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            // The flag is cleared only if the hide animation finished with the
                            // sheet hidden, so an interrupted hide leaves the sheet composed
                            // instead of removing it mid-animation.
                            if (!sheetState.isVisible) sheetOpen = false
                        }
                    },
                    onCancel = {
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            if (!sheetState.isVisible) sheetOpen = false
                        }
                    }
                )
            }
        }

        // onAuthException is composable and runs during composition, so it runs again on every
        // recomposition while authException stays non-null.
        if (viewState.authException != null) onAuthException()
        // The banner is the last child of the column, drawn after the app bar and content, and
        // only while the state holds an error.
        viewState.error?.let { error -> ErrorBanner(error.message, error.onRetry, error.onDismiss) }
    }
}
