/*
 * Shows LazyColumnAddresses inside the caller's column, animating it in or out as the locations
 * view model's address list turns non-empty or empty.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import net.fendevik.address.presentation.viewmodel.LocationsViewModel

internal class AddressListItem (
    private val columnScope: ColumnScope,
    private val locationsViewModel: LocationsViewModel
) {
    @Composable
    operator fun invoke() {
        // This is read on each composition, and an empty list hides the whole block.
        val isEmpty =
            locationsViewModel.uiState.value.addresses.isEmpty()

        columnScope.AnimatedVisibility(
            visible = !isEmpty,
            content = { LazyColumnAddresses() }
        )
    }
}
