/*
 * Holds Compose state for saving a new address and for the currently selected user card.
 * saveAddress runs SaveAddressUseCase in viewModelScope and turns each emitted Outcome into a new
 * SaveAddressState, which the UI reads through addressStateReadOnly. The card queries read the
 * shared GameState object directly and keep no copy, so they reflect whatever GameState holds when
 * they are called.
 */
package net.fendevik.address.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.address.domin.usecase.SaveAddressUseCase
import net.fendevik.address.presentation.state.SaveAddressState
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard

class SaveNewAddressViewModel(
    private val mSaveAddressUseCase: SaveAddressUseCase
) : ViewModel() {

    /**
     * Every update replaces the whole state object, so a new value drops any id, loading flag or
     * error from the previous one.
     */
    private val _addressState: MutableState<SaveAddressState> = mutableStateOf(SaveAddressState())
    val addressStateReadOnly: State<SaveAddressState> = _addressState

    /**
     * Starts as a placeholder card with empty strings and one null field until setSelectedCard
     * supplies a real card.
     */
    private val _selectedCardState: MutableState<UserCard> = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCardStateReadOnly: State<UserCard> = _selectedCardState

    fun getDefaultCard(): UserCard? {
        val cards = GameState.cards
        // indexOfFirst yields -1 when no card has key "18", and getOrNull(-1) then returns null;
        // if the matching card is at index 2, the result is cards[2].
        val card18 = GameState.cards.indexOfFirst { it.key == "18" }
        return cards.getOrNull(card18)
    }

    fun getCardsCount(): Int = GameState.cardCount

    fun hasEligibleCard(): Boolean {
        // Counts only cards keyed "18" with no found time; the result is also false whenever
        // GameState.active is false.
        val count = GameState.cards.count {
            it.key == "18" && it.foundDateTime == null
        }
        return count > 0 && GameState.active
    }

    fun resetAddressState() {
        _addressState.value = SaveAddressState()
    }

    fun saveAddress(
        latLng: BaseLatLng,
        addressText: String,
        details: String,
        onSuccess: (Unit) -> Unit
    ) {
        viewModelScope.launch {
            mSaveAddressUseCase(
                name = details,
                address = addressText,
                latitude = latLng.latitude.toString(),
                longitude = latLng.longitude.toString()
            )
                .collect { response ->
                    when (response) {
                        is Outcome.Success -> {
                            // Takes the second entry of the success data, at index 1, as the
                            // address id.
                            val addressId: String = response.data[1]
                            _addressState.value = SaveAddressState(
                                addressId = addressId
                            )
                        }

                        is Outcome.Empty -> {
                            // An Empty outcome is shown to the UI as loading.
                            _addressState.value = SaveAddressState(
                                isLoading = true
                            )
                        }

                        is Outcome.Failure -> {
                            val errorMessage: String = response.error.message
                            _addressState.value = SaveAddressState(
                                error = errorMessage
                            )
                        }
                    }
                }
        }
    }

    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            card?.let {
                _selectedCardState.value = it
            }
        }.invokeOnCompletion {
            onSuccess()
        }
    }
}
