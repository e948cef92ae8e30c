/*
 * The sheet gets the stored coordinates as text, and its Boolean result decides what happens next.
 * Only the modal-sheet branch actually suspends.
 */
package net.fendevik.address.presentation.components

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.prime.WebPageSheet

// Either opens the web page sheet with the current coordinates or shows the modal sheet.
private suspend fun resolveCurrentLocation(
    fromBahrain: Boolean,
    context: Context,
    url: String,
    addressState: MutableState<AddressState>,
    sheetState: ModalBottomSheetState,
    forceLocationUpdate: Boolean,
    scope: CoroutineScope,
    onLocationSelected: (BaseLatLng) -> Unit,
    model: LocationsViewModel,
    scaffoldState: BottomSheetScaffoldState,
) {
    // context must be an AppCompatActivity; otherwise the cast throws ClassCastException.
    if (fromBahrain) {
        (context as AppCompatActivity).supportFragmentManager.also { fm ->
            val lat = addressState.value.latLng?.latitude.toString()
            // When latLng is null, the safe call yields null and toString turns it into the text
            // "null", so the sheet still receives two strings.
            val lng = addressState.value.latLng?.longitude.toString()
            WebPageSheet.show(fm, url, true, true, lat, lng) {
                // Only a true result leads to any action; false leaves everything unchanged.
                if (it) {
                    if (forceLocationUpdate) {
                        // refreshLocation runs in a new coroutine on the given scope, so the
                        // callback returns without waiting for it.
                        scope.launch { refreshLocation(model, scaffoldState) }
                    } else {
                        // The !! throws NullPointerException if latLng is null at this moment.
                        onLocationSelected(addressState.value.latLng!!)
                    }
                }
            }
        }
    } else {
        // Same call as modalSheetStep7a.
        sheetState.show()
    }
}
