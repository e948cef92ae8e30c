/*
 * Holds the tracking screen's UI state: mapped order data, the driver's location, map camera,
 * button clicks, delivery flags and load or error status.
 */
package com.zenrara.orders.presentation.customer.trackOrder.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.location.domain.model.Location
import com.zenrara.location.presentation.data.MapState

/**
 * Defaults describe a new screen: no data, camera at MapState.defaultPosition with zoom 12, and an
 * order that is not delivered and can be tracked.
 */
data class TrackOrderState(
    val data: TrackOrder? = null,
    val driverLocation: Location? = null,
    val mapPosition: Location = MapState.defaultPosition,
    val mapZoomLevel: Float = 12F,
    val isCallDriverClicked: Boolean = false,
    val isWhatsAppClicked: Boolean = false,
    val isNotDelivered: Boolean = true,
    val isDriverArrived: Boolean = false,
    val canTrackOrder: Boolean = true,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false
)
