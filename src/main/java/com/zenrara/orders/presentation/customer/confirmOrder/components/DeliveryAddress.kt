/*
 * Builds the confirm-order delivery address picker: a map three quarters of the screen high, with
 * a row of saved address tiles drawn over it. DeliveryAddress reads the marker, camera target and
 * zoom from the shared CreateOrderState and passes them to the map. A tap on the map and a tap on
 * a tile work the same way: each reports the choice through its callback and then calls
 * onShowSheet(false). UserAddresses turns the non-null addresses into UserAddressItem tiles and
 * forwards each tile's click with its own item.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.android.gms.maps.model.LatLng
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.ui.common.components.map.BaseGoogleMap
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderAddressType
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState
import com.zenrara.orders.presentation.customer.createOrder.data.UiDeliveryAddressItem

@Composable
fun DeliveryAddress(
    createOrderState: CreateOrderState,
    onShowSheet: (Boolean) -> Unit,
    onMapClicked: (LatLng) -> Unit,
    onMyLocationButtonClicked: () -> Unit,
    onAddressClicked: (UiDeliveryAddressItem) -> Unit
){
    // Box children are drawn in order, so the address row composed after the map is drawn over it
    // rather than beside it.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.75f)
    ){
        BaseGoogleMap(
            modifier = Modifier,
            location = createOrderState
                .mapState
                .markerPosition?.let {
                    // The state's marker position is copied into a Maps LatLng; when
                    // markerPosition is null, location is passed as null rather than a default
                    // point.
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
            },
            cameraTarget = createOrderState
                .mapState.mapPosition?.let {
                    // The camera target is converted the same way, and stays null when mapPosition
                    // is null.
                    LatLng(
                        it.latitude,
                        it.longitude
                    )
            },
            zoom = createOrderState
                .mapState
                .mapZoomLevel,
            onMyLocationClick = { onMyLocationButtonClicked() },
            onMapClick = { clickedPointOnMap ->
                onMapClicked(clickedPointOnMap)
                onShowSheet(false)
            },
            isScrollEnabled = true,
            // leave room above the map for the saved addresses row
            contentPadding = if (createOrderState.addresses.isNullOrEmpty())
                PaddingValues() else PaddingValues(top = 100.dp)
        )
        // A null address list composes no row. An empty list still composes UserAddresses, which
        // shows only its spacer, while the map's top padding stays zero because isNullOrEmpty is
        // true. Null entries are dropped by filterNotNull before the tiles are built.
        createOrderState
            .addresses
            ?.let {
                UserAddresses(
                    listOfAddresses = it.filterNotNull(),
                    onAddressClick = { selectedAddress ->
                        onAddressClicked(selectedAddress)
                        onShowSheet(false)
                    }
                )
            }
    }
}

@Composable
fun UserAddressItem(
    modifier: Modifier,
    addressType: CreateOrderAddressType,
    addressName: String,
    onAddressClick: () -> Unit
){
    // The clip comes before background and clickable, so both the fill and the click ripple keep
    // the 8dp rounded corners. The tile has a fixed size of 79 by 70 dp: the caller's modifier
    // (fillParentMaxHeight) is not applied, as it would stretch the tile over the map below it.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colorScheme.surface)
            .height(70.dp)
            .width(79.dp)
            .clickable {
                onAddressClick()
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadImage(resourceId = addressType.addressTypeIcon(), contentDescription = "")
        Spacer(modifier = Modifier.height(3.dp))
        // The label fills the tile's 79dp width less 4dp on each side, so a long name wraps inside
        // about 71dp and stays centered under the icon.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp).align(Alignment.CenterHorizontally),
            text = addressName,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

@Composable
fun UserAddresses(
    listOfAddresses: List<UiDeliveryAddressItem>,
    onAddressClick: (UiDeliveryAddressItem) -> Unit
) {
    Column {
        // This spacer puts 16dp between the top of the column and the tiles.
        Spacer(modifier = Modifier.height(16.dp))
        LazyRow(
            contentPadding = PaddingValues(start = 17.dp)
        ) {
            // Items are built by index, and each item lambda captures its own currentAddress, so a
            // click reports the tile that was tapped. For three addresses, indices 0 to 2 give
            // three tiles.
            items(
                count = listOfAddresses.size) { index ->
                val currentAddress = listOfAddresses[index]
                Row {
                UserAddressItem(
                    modifier = Modifier.fillParentMaxHeight(),
                    addressType = currentAddress.type,
                    addressName = currentAddress.name,
                    onAddressClick = {
                        onAddressClick(currentAddress)
                    }
                )
                // Each tile is followed by a 4dp gap, the last tile too. With the 17dp start
                // padding, the first tile begins 17dp in and the second begins at 17 + 79 + 4 =
                // 100dp.
                Spacer(modifier = Modifier.width(4.dp))
                }
            }
        }
    }
}
