package com.zenrara.core.navigation.presentation.address

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.address.AddressNavigation
import com.zenrara.address.presentation.AddressViewModel
import com.zenrara.address.presentation.MyAddressesContent

/**
 * Delegates to MyAddressesContent; callers may pass their own model instead of the viewModel()
 * default.
 */
@Composable
fun MyAddressesScreen(
    addressNavigator: AddressNavigation,
    model: AddressViewModel = viewModel()
) = MyAddressesContent(
    addressNavigator = addressNavigator,
    model = model
)
