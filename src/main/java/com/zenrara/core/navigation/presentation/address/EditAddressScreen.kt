package com.zenrara.core.navigation.presentation.address

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.address.AddressNavigation
import com.zenrara.address.presentation.AddressViewModel
import com.zenrara.address.presentation.EditAddressContent
import com.zenrara.address.presentation.data.UiAddressItem

/**
 * The view model defaults to viewModel(); a null addressItem is handed through unchanged to
 * EditAddressContent.
 */
@Composable
fun EditOrAddAddressScreen(
    addressNavigator: AddressNavigation,
    model: AddressViewModel = viewModel(),
    addressItem: UiAddressItem? = null,
) = EditAddressContent(
    addressNavigator = addressNavigator,
    model = model,
    addressItem = addressItem,
)
