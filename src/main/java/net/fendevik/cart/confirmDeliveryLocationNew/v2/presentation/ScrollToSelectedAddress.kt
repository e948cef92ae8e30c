package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel

/**
 * Finds the first address whose latitude and longitude equal the selected point's. An address
 * without coordinates matches no point.
 */
internal suspend fun scrollToSelectedAddress(
    model: LocationsViewModel,
    listState: LazyListState,
    selectedAddress: MutableState<AddressState>
) {
    val addresses = model.uiState.value.addresses
    val selectedItem = model.uiState.value.addresses.firstOrNull {
        it.latitude?.toDouble() == selectedAddress.value.latLng?.latitude &&
            it.longitude?.toDouble() == selectedAddress.value.latLng?.longitude
    }
    val selectedIndex = addresses.indexOf(selectedItem)
    // indexOf gives -1 when nothing matched, and then the list is not scrolled.
    if (selectedIndex >= 0) {
        listState.animateScrollToItem(selectedIndex)
    }
}
