/*
 * Closed set of location events: objects carry no data, data classes carry coordinates or an
 * address.
 */
package com.zenrara.home.presentation.data

sealed class LocationEvent {
    object RequestLocationPermission : LocationEvent()
    object ConfirmLocation : LocationEvent()
    object DismissDialog : LocationEvent()
    object ClearLocation : LocationEvent()
    /**
     * Coordinates are raw Double values with no range check here.
     */
    data class SetAndConfirmLocation(val latitude: Double, val longitude: Double) : LocationEvent()
    data class SetLocation(val latitude: Double, val longitude: Double) : LocationEvent()

    data class SetAddress (val uiHomeAddressItem: UiHomeAddressItem):LocationEvent()
    object ResetLocation : LocationEvent()

}
