package com.zenrara.core.navigation.presentation.address

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.address.AddressNavigation
import com.zenrara.address.presentation.AddressViewModel
import com.zenrara.address.presentation.data.UiAddressItem

/**
 * The view model defaults to viewModel(); a null addressItem is handed through unchanged to
 * the address form.
 */
@Composable
fun EditOrAddAddressScreen(
    addressNavigator: AddressNavigation,
    model: AddressViewModel = viewModel(),
    addressItem: UiAddressItem? = null,
) = com.zenrara.address.presentation.EditOrAddAddressScreen(
    navigator = addressNavigator,
    addressViewModel = model,
    addressItem = addressItem,
)
