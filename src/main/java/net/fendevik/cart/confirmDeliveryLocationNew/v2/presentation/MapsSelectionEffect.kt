/*
 * Hands a coordinate picked on the map to the maps view model, then clears and reloads the
 * locations view model's addresses.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import com.ramcosta.composedestinations.result.NavResult
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.googlemaps.presentation.BaseMapsViewModel
import net.fendevik.huaweimaps.data.BaseLatLng

internal class MapsSelectionEffect(
    private val mapsViewModel: BaseMapsViewModel,
    private val result: NavResult<BaseLatLng>,
    private val locationsViewModel: LocationsViewModel,
) {
    suspend operator fun invoke() {
        // Only a NavResult.Value is accepted. Any other result makes this cast throw
        // ClassCastException before anything is updated.
        val r = result as NavResult.Value<BaseLatLng>
        mapsViewModel.setSelectedAddress(
            r.value.latitude,
            r.value.longitude
        )
        locationsViewModel.clearAddresses()
        locationsViewModel.loadLocations()
    }
}
