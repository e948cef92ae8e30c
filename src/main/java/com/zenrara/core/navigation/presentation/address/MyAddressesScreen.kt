package com.zenrara.core.navigation.presentation.address

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.address.AddressNavigation
import com.zenrara.address.presentation.AddressViewModel

/**
 * Delegates to the address list screen; callers may pass their own model instead of the viewModel()
 * default.
 */
@Composable
fun MyAddressesScreen(
    addressNavigator: AddressNavigation,
    model: AddressViewModel = viewModel()
) = com.zenrara.address.presentation.MyAddressesScreen(
    navigator = addressNavigator,
    viewModel = model
)
