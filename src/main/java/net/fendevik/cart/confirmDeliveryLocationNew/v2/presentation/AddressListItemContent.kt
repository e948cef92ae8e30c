/*
 * Shows the saved addresses as a horizontal row that animates in only while the view model's
 * address list is non-empty. An item is checked when its coordinates are within 6 of the shared
 * address state's latitude and longitude, as measured by the maps view model's distanceBetween. A
 * checked or tapped address is passed to setAddressStateFromAddress. Each time the row's content
 * block runs, a coroutine on the outer scope calls scrollToSelectedAddress.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.address.presentation.components.AddressItem
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.googlemaps.presentation.BaseMapsViewModel

/**
 * Reads the current addresses from the view model's UI state; used both for the visibility check
 * and for the row's items.
 */
private fun LocationsViewModel.addressList(): List<Address> =
    uiState.value.addresses

class AddressListItemContent(
    private val columnScope: ColumnScope,
    private val locationsViewModel: LocationsViewModel,
    private val listState: LazyListState,
    private val mapsViewModel: BaseMapsViewModel,
    private val scope: CoroutineScope,
    private val addressState: MutableState<AddressState>
) {

    private companion object {
        /**
         * The index keeps keys unique even when IDs repeat or are null: index 2 with addressId 15
         * gives "2-15", and a null ID at index 0 gives "0-".
         */
        val KEY: (Int, Address) -> Any = { index, item -> "$index-${item.addressId ?: ""}" }
    }


    /**
     * Must be called from a lazy-list item; the visibility animation runs in the enclosing
     * column's scope.
     */
    @Composable
    fun LazyItemScope.renderAddressesItem() {
        columnScope.AnimatedVisibility(locationsViewModel.addressList().isNotEmpty()) {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(start = 10.dp, end = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
            ) {
                // Reading the list once here makes the count, the key lookups and the item bodies
                // use the same list.
                val addresses : List<Address> = locationsViewModel.addressList()
                // Each address needs a non-null latitude and longitude, and the address state
                // needs a non-null latLng, or composing the item throws.
                items(
                    count = addresses.size,
                    key = { index -> KEY(index, addresses[index]) }
                ) { index ->
                    val address = addresses[index]
                    // An address within this distance of the selected location counts as the current one
                    val isCurrentAddress = mapsViewModel.distanceBetween(
                        address.latitude!!.toDouble(),
                        address.longitude!!.toDouble(),
                        addressState.value.latLng?.latitude!!,
                        addressState.value.latLng?.longitude!!
                    ) <= 6.0f
                    
                    // Runs as an effect, so a matching item writes to the maps state only when it
                    // becomes the current address.
                    LaunchedEffect(isCurrentAddress, address) {
                        if (isCurrentAddress) mapsViewModel.setAddressStateFromAddress(address)
                    }
                    
                    // Remembered per maps view model, so recompositions reuse the same callback,
                    // which is rebuilt only when the view model changes.
                    val max = remember(mapsViewModel) { { a: Address -> mapsViewModel.setAddressStateFromAddress(a) } }
                    
                    AddressItem(
                        address = address,
                        isChecked = isCurrentAddress,
                        onAddressSelected = max
                    )
                }
                scope.launch {
                    scrollToSelectedAddress(locationsViewModel, listState, addressState)
                }
            }
        }
    }
}
