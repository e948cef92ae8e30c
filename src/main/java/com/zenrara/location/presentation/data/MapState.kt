/*
 * Holds a map's camera position, zoom and marker. Both positions start null and the zoom starts at
 * 12.
 */
package com.zenrara.location.presentation.data

import com.zenrara.location.domain.model.Location

data class MapState(
    val mapPosition: Location? = null,
    val mapZoomLevel: Float = 12f,
    val markerPosition: Location? = null
) {
    companion object {
        val defaultPosition = Location(24.774265, 46.738586)
    }
}
