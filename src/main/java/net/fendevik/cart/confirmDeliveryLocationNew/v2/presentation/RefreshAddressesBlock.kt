/*
 * Reloads addresses from scratch as a suspend function object: it clears the view model's
 * addresses, then calls loadLocations, in that order.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import kotlinx.coroutines.CoroutineScope
import net.fendevik.address.presentation.viewmodel.LocationsViewModel

class RefreshAddressesBlock(
    private val locationsViewModel: LocationsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        locationsViewModel.clearAddresses()
        locationsViewModel.loadLocations()
    }
}
