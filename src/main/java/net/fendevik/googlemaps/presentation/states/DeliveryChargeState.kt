/*
 * Holds the delivery charge response, an error message and a loading flag, all empty or false by
 * default.
 */
package net.fendevik.googlemaps.presentation.states

import net.fendevik.googlemaps.data.responses.DeliveryChargeResponse

data class DeliveryChargeState(
    val deliveryChargeResponse: DeliveryChargeResponse? = null,
    val error  : String? = null,
    val isLoading : Boolean = false
)
