/*
 * Order details for a map-based delivery check: branch, coordinates, distance limit, subtotal and
 * offer flags.
 */
package net.fendevik.googlemaps.domain.models

data class MapsRestaurantOrderInfo(
    val branchId: Int?,
    val lat: Double?,
    val lon: Double?,
    val maxDistance: Double? = 0.0,
    val subTotal: Double = 0.0,
    val isOfferNotApplied: Boolean = false,
    val isOfferExisted: Boolean = false,
    val isFixedAmount: Boolean = true
)
