/*
 * Holds an SplResponse, which defaults to one with Ok false, along with an error message, a
 * loading flag and an optional location.
 */
package net.fendevik.googlemaps.presentation.states

import net.fendevik.googlemaps.data.responses.SplResponse
import net.fendevik.huaweimaps.data.BaseLatLng

data class SplState(
    val splResponse: SplResponse = SplResponse(Ok = false),
    val error  : String? = null,
    val isLoading : Boolean = false,
    val splLocation: BaseLatLng? = null
)
