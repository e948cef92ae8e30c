/*
 * Inside with(SelectAddress), calling a LocationsViewModel with an Address passes it to
 * onSelectAddress, and it must run from a coroutine.
 */
package net.fendevik.address.presentation.components

import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.address.presentation.viewmodel.LocationsViewModel

object SelectAddress {
    internal suspend operator fun LocationsViewModel.invoke(address: Address) { onSelectAddress(address) }
}
