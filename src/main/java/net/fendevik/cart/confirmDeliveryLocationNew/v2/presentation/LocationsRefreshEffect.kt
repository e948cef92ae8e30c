/*
 * Clears the locations view model's addresses and then calls loadLocations, in that order, inside
 * the caller's coroutine.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import net.fendevik.address.presentation.viewmodel.LocationsViewModel

internal class LocationsRefreshEffect(private val model: LocationsViewModel) {
    suspend operator fun invoke() {
        model.clearAddresses()
        model.loadLocations()
    }
}
