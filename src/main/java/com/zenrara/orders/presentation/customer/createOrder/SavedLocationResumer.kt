/*
 * Applies a saved location to the create-order state once the device's current location has been
 * fetched. run() takes the first value of the location repository's current-location flow. On a
 * success it stores that location in ref and in the model; on an error it leaves ref unchanged. It
 * then copies the saved location's address fields into the view model's state, points the map at
 * location, flags whether location differs from ref.element, and calls model.refreshCheckout().
 * savedResult must be a NetworkSuccess that carries a SavedLocation.
 */
package com.zenrara.orders.presentation.customer.createOrder

import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkError
import com.zenrara.core.utilities.network.NetworkResult.NetworkSuccess
import com.zenrara.location.domain.model.Location
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.location.presentation.data.MapState
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderLocationType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * ref is an ObjectRef, so writing ref.element here is seen by anything holding the same ref, and
 * its value is what the mismatch check compares location against.
 */
class SavedLocationResumer(
    private val model: CreateOrderViewModel,
    private val ref: Ref.ObjectRef<Location>,
    private val location: Location,
    private val savedResult: NetworkResult<*>
) {

    suspend fun run(): Unit {
        val d1 = model.getLocationRepositoryFor().getCurrentLocation()
        // first() suspends until the flow emits once and then stops collecting, so later location
        // updates are ignored. A flow that completes without emitting makes first() throw
        // NoSuchElementException.
        val x = d1.first()
        // A null first value skips everything below, including the state update and
        // refreshCheckout.
        if (x != null) {
            when (x) {
                is NetworkError -> {
                    // the current location stays as it was
                }
                is NetworkSuccess -> {
                    val l = x.data as Location
                    // Because ref is updated before the state copy, isLocationNotMatched compares
                    // location with the freshly fetched current location instead of the earlier
                    // value.
                    ref.element = l
                    model.setSelectedLocation(l)
                }
            }

            val s = model.state
            do {
                val o = s.value
                // The address fields come from the SavedLocation, and each cast throws
                // ClassCastException if savedResult is not a NetworkSuccess whose data is a
                // SavedLocation. The request and deliveryAddress copies start from o, the snapshot
                // that compareAndSet checks. In deliveryAddress, area and building are cleared
                // while city, street and zipCode are taken from the saved location. Errors, the
                // message dialog and the retry button are all reset, and the location type is set
                // to MAP.
                val it = model.state.value.copy(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    savedLocation = ((savedResult as NetworkSuccess).data as SavedLocation).fullAddressText,
                    locationName = ((savedResult as NetworkSuccess).data as SavedLocation).name,
                    location = ((savedResult as NetworkSuccess).data as SavedLocation).name,
                    street = ((savedResult as NetworkSuccess).data as SavedLocation).street,
                    zipCode = ((savedResult as NetworkSuccess).data as SavedLocation).zipCode,
                    city = ((savedResult as NetworkSuccess).data as SavedLocation).city,
                    province = ((savedResult as NetworkSuccess).data as SavedLocation).province,
                    country = ((savedResult as NetworkSuccess).data as SavedLocation).country,
                    details = ((savedResult as NetworkSuccess).data as SavedLocation).details,
                    createAddressRequest = o.createAddressRequest.copy(location = location),
                    updateAddressRequest = o.updateAddressRequest.copy(location = location),
                    deliveryAddress = o.deliveryAddress.copy(city = ((savedResult as NetworkSuccess).data as SavedLocation).city, area = "", street = ((savedResult as NetworkSuccess).data as SavedLocation).street, building = "", zipCode = ((savedResult as NetworkSuccess).data as SavedLocation).zipCode),
                    selectedLocation = MapState(
                        location,
                        14f,
                        location
                    ),
                    selectedLocationType = CreateOrderLocationType.MAP,
                    isLocationNotMatched = !model.isSameLocation(location, ref.element),
                    locationMismatchMessage = TextFormatter.chooseByLocale(
                        "It seems you are delivering to another location. Click here if you want to change the delivery address",
                        "\u064a\u0628\u062f\u0648 \u0623\u0646\u0643 \u062a\u0642\u0648\u0645 \u0628\u0627\u0644\u062a\u0648\u0635\u064a\u0644 \u0625\u0644\u0649 \u0645\u0648\u0642\u0639 \u0622\u062e\u0631. \u0627\u0636\u063a\u0637 \u0647\u0646\u0627 \u0625\u0630\u0627 \u0643\u0646\u062a \u062a\u0631\u064a\u062f \u062a\u063a\u064a\u064a\u0631 \u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u062a\u0648\u0635\u064a\u0644"
                    ),
                    showMessageDialog = false,
                    dialogMessage = null,
                    authenticationError = null,
                    errorInfo = null,
                    isRetryVisible = false
                )
            } while (!s.compareAndSet(o, it))
            // refreshCheckout is called only after the compareAndSet loop has stored the new
            // address and location in state.
            model.refreshCheckout()
        }
    }

}
