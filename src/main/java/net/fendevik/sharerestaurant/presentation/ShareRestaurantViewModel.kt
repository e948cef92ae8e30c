/*
 * Holds the share screen's list state and fills it by collecting the by-id use case flow on
 * viewModelScope, with NearestRestaurantCollector writing each emission back here.
 */
package net.fendevik.sharerestaurant.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.restaurants.presentation.states.RestaurantListState
import net.fendevik.sharerestaurant.domain.usecase.GetRestaurantByIdUseCase

internal class ShareRestaurantViewModel(
    private val getRestaurantByIdUseCase: GetRestaurantByIdUseCase
) : ViewModel() {

    /**
     * uiState captures this State object once, so updates must go through .value; reassigning the
     * var would leave uiState on the old object.
     */
    internal var mutableUiState = mutableStateOf(RestaurantListState())
    val uiState: State<RestaurantListState> = mutableUiState

    fun resetState() { mutableUiState.value = RestaurantListState() }

    /**
     * Returns the launched Job, so the caller can cancel the collection.
     */
    fun loadNearestRestaurant(id: Int) = viewModelScope.launch {
        getRestaurantByIdUseCase(id).collect(NearestRestaurantCollector(this@ShareRestaurantViewModel))
    }
}
