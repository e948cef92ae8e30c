/*
 * Draws the cart restaurant's delivery map as a 380dp lazy-list item with rounded corners and no
 * compass, zoom or my-location controls. The map is configured from the restaurant's branch,
 * coordinates and delivery offer, and it reads the current address state value. A drag on the map
 * or a selected location sets the shared isMapTouched flag to true, and nothing here sets it back
 * to false.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo
import net.fendevik.googlemaps.presentation.BaseGoogleMaps

/**
 * The restaurant may be null. In that case every map config field is null and both offer flags are
 * false.
 */
class RestaurantMapItemContent(
    private val restaurant: CartRestaurant?,
    private val isMapTouched: MutableState<Boolean>,
    private val addressState: MutableState<AddressState>
) {

    @Composable
    fun LazyItemScope.renderRestaurantMap() {
        // isFixedAmount compares with true, so a missing offer or flag gives false, and
        // isOfferExisted is false when there is no offer.
        BaseGoogleMaps(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .height(380.dp)
                .pointerInput(Unit) {
                    // Only drag movement is handled. The flag is set on each drag event, and
                    // keying pointerInput on Unit keeps the detector running across
                    // recompositions.
                    detectDragGestures(
                        onDrag = { _, _ ->
                            isMapTouched.value = true
                        }
                    )
                },
            showCompass = false,
            showZoomControls = false,
            showMyLocation = false,
            isLoading = false,
            mapConfig = MapsRestaurantOrderInfo(
                branchId = restaurant?.branchId,
                lat = restaurant?.lat,
                lon = restaurant?.lon,
                maxDistance = restaurant?.deliveryOffer?.maxDistance,
                isOfferExisted = restaurant?.deliveryOffer != null,
                isFixedAmount = restaurant?.deliveryOffer?.isFixedAmount == true
            ),
            onLocationSelected = {
                isMapTouched.value = true
            },
            addressState = addressState.value,
        )
    }
}
