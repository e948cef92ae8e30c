package net.fendevik.address.presentation.state

import net.fendevik.address.data.remote.model.response.Address

/**
 * The saved addresses, in the order the server gave them.
 */
data class LocationsState(
    val addresses: List<Address> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String = ""
)
