/*
 * Request body carrying a new delivery address's name, text and coordinates.
 */
package net.fendevik.address.data.remote.model.request

data class AddUserDeliveryAddressRequest(
    val name: String,
    val lat: String,
    val address: String,
    val lon: String
)
