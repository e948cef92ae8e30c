/*
 * Holds order details, error text and a loading flag, which start as null, null and false.
 */
package net.fendevik.trackdriver.presentation

import net.fendevik.trackdriver.domain.model.TrackDriverOrderDetails

data class TrackDriverOrderDetailsState(
    var orderDetailsResponse: TrackDriverOrderDetails? = null,
    var error: String? = null,
    var isLoading: Boolean = false,
)
