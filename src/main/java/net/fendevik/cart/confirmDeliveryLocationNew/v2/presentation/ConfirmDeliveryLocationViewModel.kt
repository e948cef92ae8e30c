/*
 * View model that keeps Compose-readable state for confirming a delivery location.
 * getScheduleOrderDates collects results from the schedule use case and writes each one into the
 * single uiState value. It also holds the selected tab and the selected card, and launches
 * analytics events on the IO dispatcher. The analytics use cases may be null, and then their
 * coroutines finish without doing anything. Card queries read the shared GameState object rather
 * than fields of this class.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliverLaterSelectedUseCase
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliverNowSelectedUseCase
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.DeliveryLocationSelectedUseCase
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.usecase.ScheduleOrderDatesUseCase
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.isPrimeUser
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard

class ConfirmDeliveryLocationViewModel(
    private val mScheduleOrdersDatesUseCase: ScheduleOrderDatesUseCase,
    private val session: SessionV2,
    private val logDeliveryLocationSelected: DeliveryLocationSelectedUseCase?,
    private val logDeliverNowSelected: DeliverNowSelectedUseCase?,
    private val logDeliverLaterSelected: DeliverLaterSelectedUseCase?,
    private val defaultDispatchers: DefaultDispatchers,
) : ViewModel() {

    private val _uiState = mutableStateOf(ConfirmDeliveryLocationState())
    val uiState: State<ConfirmDeliveryLocationState> = _uiState

    /**
     * The selected tab starts at 0. onTabSelected only logs events and does not write this value.
     */
    val selectedTab = mutableStateOf(0)

    /**
     * Starts as a card with empty strings and a null sixth field until setSelectedCard assigns a
     * real card.
     */
    private val _selectedCardState = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCardState: State<UserCard> = _selectedCardState

    private fun logDeliverLaterSelectedEvent() = viewModelScope.launch(defaultDispatchers.io) {
        logDeliverLaterSelected?.trackDeliverLaterSelected()
    }

    private fun logDeliverNowSelectedEvent() = viewModelScope.launch(defaultDispatchers.io) {
        logDeliverNowSelected?.trackDeliverNowSelected()
    }

    /**
     * Returns the first card in GameState whose key is "9", or null when there is none.
     */
    fun findDefaultCard(): UserCard? = GameState.cards.firstOrNull { it.key == "9" }
    fun getScheduleOrderDates(days: Int?) =
        viewModelScope.launch(defaultDispatchers.io) {
            // Each emission builds a fresh state, so items, error and loading never appear
            // together. Empty maps to isLoading = true, and Failure keeps only the error's
            // message.
            mScheduleOrdersDatesUseCase(days).collect { result ->
                when (result) {
                    is Outcome.Success -> _uiState.value = ConfirmDeliveryLocationState(items = result.data)
                    is Outcome.Failure -> _uiState.value = ConfirmDeliveryLocationState(error = result.error.message)
                    is Outcome.Empty -> _uiState.value = ConfirmDeliveryLocationState(isLoading = true)
                }
            }
        }

    /**
     * Returns GameState.cardCount as it is; it does not search the card list.
     */
    fun getDefaultCardIndex(): Int = GameState.cardCount

    /**
     * True only while GameState is active and at least one card with key "9" has a null
     * foundDateTime. For example, one such unfound card plus an active game gives true.
     */
    fun hasPendingDefaultCard(): Boolean =
        GameState.cards.count { it.key == "9" && it.foundDateTime == null } > 0 && GameState.active

    fun isUserLoggedIn(): Boolean = session.isUserVerified()

    fun isPrimeUser(): Boolean = isPrimeUser(session.getUserToken())

    fun logDeliveryLocationSelectedEvent(latitude: Double, longitude: Double) =
        viewModelScope.launch(defaultDispatchers.io) {
            logDeliveryLocationSelected?.trackDeliveryLocationSelected(latitude, longitude)
        }

    /**
     * Index 0 logs deliver-now and index 1 logs deliver-later. Any other index does nothing.
     */
    fun onTabSelected(selectedTapIndex: Int) {
        when (selectedTapIndex) {
            0 -> logDeliverNowSelectedEvent()
            1 -> logDeliverLaterSelectedEvent()
        }
    }

    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            if (card != null) _selectedCardState.value = card
        }.invokeOnCompletion {
            onSuccess()
        }
    }
}
