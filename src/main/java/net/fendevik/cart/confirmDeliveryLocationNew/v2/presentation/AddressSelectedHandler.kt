/*
 * Turns the maps view model into a plain function of Address, so invoking it with an address
 * forwards that address to setAddressStateFromAddress.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.googlemaps.presentation.BaseMapsViewModel

private class AddressSelectedHandler(
    private val mapsViewModel: BaseMapsViewModel
) : (Address) -> Unit {
    fun selectAddress(address: Address){
        mapsViewModel.setAddressStateFromAddress(address)
    }

    override fun invoke(address: Address) {
        selectAddress(address)
    }
}
