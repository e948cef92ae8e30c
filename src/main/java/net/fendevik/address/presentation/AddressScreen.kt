package net.fendevik.address.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.fendevik.address.presentation.components.LocationsBottomSheet
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.googlemaps.domain.models.MapsRestaurantOrderInfo
import net.fendevik.huaweimaps.data.BaseLatLng

/**
 * Location picker whose selection is returned to the previous screen as a BaseLatLng result.
 */
@Composable
fun AddressScreen(
    callDeliveryCharge: Boolean = false,
    selectedAddress: AddressState = AddressState(),
    restaurantOrderInfo: MapsRestaurantOrderInfo? = null,
    showSavedAddress: Boolean = true,
    result: ResultBackNavigator<BaseLatLng>
) {
    // safeDrawingPadding keeps the sheet clear of system bars and display cutouts.
    Box(
        modifier = Modifier.safeDrawingPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // On selection, LocationServiceImpl is updated before navigating back, so it already holds
        // the new point when the caller gets the result. The result is a fresh BaseLatLng carrying
        // only latitude and longitude. The back button (the map header, shown outside the order
        // flow) returns with no result.
        LocationsBottomSheet(
            state = selectedAddress,
            isSaving = remember { mutableStateOf(callDeliveryCharge) },
            orderInfo = restaurantOrderInfo,
            orderFlow = !showSavedAddress,
            deliverHereEnabled = true,
            onDismiss = { result.navigateBack() },
            onDeliverHereClicked = { baseLatLng: BaseLatLng ->
                LocationServiceImpl.updateCurrentLocation(baseLatLng)
                result.navigateBack(BaseLatLng(baseLatLng.latitude, baseLatLng.longitude))

            }
        )
    }
}
