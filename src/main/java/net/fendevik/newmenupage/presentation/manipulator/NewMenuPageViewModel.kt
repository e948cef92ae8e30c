/*
 * Builds menu page state from navigation arguments and, when restaurant reels are enabled, checks
 * whether the restaurant has any reel. The restaurant id comes from the explicit argument or else
 * from the passed restaurant, while the branch id comes only from the restaurant. The state is
 * seeded first, then init starts the fetch, and onEvent later marks the story visited.
 */
package net.fendevik.newmenupage.presentation.manipulator

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import net.fendevik.feature.reels.presentation.data.ReelSpot
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menu.domain.model.MenuRestaurant
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class NewMenuPageViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), KoinComponent {
    private val reelsManager: ReelSpotsSource by inject()
    private val restaurantId: String? = savedStateHandle["restaurantId"]
    private val restaurant: MenuRestaurant? = savedStateHandle["restaurant"]

    /**
     * Must stay below restaurantId and restaurant, because resolveRestaurantId reads them while
     * this initialiser runs.
     */
    private val _state = MutableStateFlow(
        NewMenuPageState(
            restaurantId = resolveRestaurantId(),
            branchId = restaurant?.branchId?.toString()
        )
    )
    val state = _state.asStateFlow()

    init {
        loadRestaurantReels()
    }

    private fun resolveRestaurantId(): String? {
        return restaurantId ?: restaurant?.restaurantId?.toString()
    }

    fun onEvent(event: NewMenuPageManipulator) = when (event) {
        NewMenuPageManipulator.DefaultManipulator -> {
            _state.update { it.copy(storyVisited = true) }
        }
    }

    private fun loadRestaurantReels() {
        if (!FeatureFlags.isRestaurantReelsEnabled) return
        // With no restaurant id nothing is fetched, so storyVisited stays null.
        if (_state.value.restaurantId == null) return
        viewModelScope.launch {
            // One item on page 1 is enough to tell whether any reel exists: an empty result sets
            // storyVisited to null, otherwise false, and a failed fetch leaves the state
            // unchanged.
            reelsManager.fetchReels(
                null,
                restaurantId =  _state.value.restaurantId,
                restaurantBranchId = _state.value.branchId,
                spot = ReelSpot.Restaurant,
                page = 1,
                size = 1,
            )
                .onStart { }
                .catch { }
                .collect { reels ->
                    _state.update { it.copy(storyVisited = if (reels.isEmpty()) null else false) }
                }
        }
    }
}
