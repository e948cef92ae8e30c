/*
 * Feeds loyalty offer state to Compose: getOffers picks the plain or per-item use case, collects
 * its flow in viewModelScope and replaces uiState on every emission, while onOfferClicked only
 * forwards to the click tracker.
 */
package net.fendevik.loyalityprogram.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersForItemsUseCase
import net.fendevik.loyalityprogram.domain.usecase.GetLoyaltyOffersUseCase
import net.fendevik.loyalityprogram.domain.usecase.MoreOfferClickTracker
import net.fendevik.loyalityprogram.presentation.state.LoyaltyOffersState

class LoyaltyProgramViewModel(
    private val mGetLoyaltyOffersUseCase: GetLoyaltyOffersUseCase,
    private val mGetLoyaltyOffersForItemsUseCase: GetLoyaltyOffersForItemsUseCase,
    private val logFendevikMoreOfferClickedEvent: MoreOfferClickTracker
) : ViewModel() {

    /**
     * Only this class writes the state; screens get the read-only uiState view.
     */
    private val _uiState: MutableState<LoyaltyOffersState> = mutableStateOf(LoyaltyOffersState())
    val uiState: State<LoyaltyOffersState> = _uiState


    fun getOffers(cartItems: List<String>?): Job = viewModelScope.launch {
        // A null list asks for all offers; an empty list still goes to the per-item request, with
        // no ids.
        val offers = if(cartItems == null) mGetLoyaltyOffersUseCase() else mGetLoyaltyOffersForItemsUseCase(cartItems)

        // Each emission builds a fresh state, so loading clears earlier offers and errors, and a
        // failure drops previously shown offers.
        offers.collect { response ->
            _uiState.value = when (response) {
                is Outcome.Empty -> LoyaltyOffersState(isLoading = true)
                is Outcome.Success -> LoyaltyOffersState(
                    loyaltyOffers = response.data?.loyaltyOffersResponse?.loyaltyOffers,
                    userPoints = response.data?.loyaltyOffersResponse?.userPoints
                )

                is Outcome.Failure -> LoyaltyOffersState(
                    error = response.error.errorText
                )
            }
        }
    }

    fun onOfferClicked(offerId: Long) {
        logFendevikMoreOfferClickedEvent.logOfferClicked(offerId)
    }

}
