/*
 * Holds the payment-cards screen state for Compose. Construction starts a load that collects the
 * card outcome flow into cardsStateFlow. paymentCards keeps a mutable copy of the list, which
 * addCard and deleteCreditCard update together with that state. The chosen card lives in
 * selectedCardStateFlow, while the sticker helpers read the shared GameState object instead of
 * this class's state.
 */
package net.fendevik.paymentmethods.v2.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase
import net.fendevik.cart.payment.presentation.states.PaymentMethodState
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.v2.domain.usecases.DeleteCreditCardUseCase
import net.fendevik.paymentmethods.v2.domain.usecases.MapCardToMadaCardUseCase

class PaymentsViewModel(
    private val mGetAllPaymentCardsUseCase: GetAllPaymentCardsUseCase,
    private val mDeleteCreditCardUseCase: DeleteCreditCardUseCase,
    private val mMappingMadaCardUseCase: MapCardToMadaCardUseCase
) : ViewModel() {

    /**
     * Each update assigns a new PaymentMethodState so Compose sees a new value; screens read it
     * through the read-only cardsStateFlow.
     */
    private val _cardsStateFlow = mutableStateOf(PaymentMethodState())
    val cardsStateFlow: State<PaymentMethodState> = _cardsStateFlow
    var paymentCards = mutableListOf<MadaCard>()

    /**
     * Holds a placeholder card with empty strings until setSelectedCard stores a real one.
     */
    private val _selectedCardStateFlow = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCardStateFlow: State<UserCard> = _selectedCardStateFlow

    init {
        getAllPaymentCards()
    }

    /**
     * True only when GameState is active and at least one card with key "17" has no foundDateTime.
     * For example, two such cards with one of them found still gives true.
     */
    val hasSelectableCard: Boolean
        get() =
            GameState.cards.count { it.key == "17"
                    && it.foundDateTime == null
            } > 0
                    && GameState.active

    fun addCard(newCard: CardDetails) {
        // Copies the list before appending, so a list already handed to an earlier
        // PaymentMethodState is not changed.
        paymentCards = paymentCards.toList().toMutableList()
        paymentCards.add(mMappingMadaCardUseCase.map(newCard))
        _cardsStateFlow.value = PaymentMethodState(allCards = paymentCards.toList())
    }

    /**
     * Returns the first GameState card keyed "17". When none exists, indexOfFirst gives -1 and
     * getOrNull(-1) returns null.
     */
    fun getDefaultCard(): UserCard? {
        var selectableCards: List<UserCard>
        selectableCards = GameState.cards
        var selectableStickerIndex = GameState.cards.indexOfFirst {
            it.key == "17"
        }
        return selectableCards.getOrNull(selectableStickerIndex)
    }

    fun getCardLimit() = GameState.cardCount


    /**
     * onSuccess runs when the launched coroutine completes, after the card is stored. A null card
     * leaves the current selection in place but still calls onSuccess.
     */
    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            card?.let {
                _selectedCardStateFlow.value = card
            }

        }.invokeOnCompletion {
            onSuccess()
        }

    }


    fun deleteCreditCard(cardId: Int): Job {
        return viewModelScope.launch {
            // A card counts as Mada when its brandName is null. An id that is not in the list also
            // gives null, so it is treated as Mada.
            val isMada = _cardsStateFlow.value.allCards.find { it.id == cardId }?.brandName == null

            // The card is removed from the state and from paymentCards before the delete call
            // runs, so the screen updates at once. Nothing here puts the card back if the call
            // throws.
            _cardsStateFlow.value =
                PaymentMethodState(
                    allCards =
                    cardsStateFlow.value.allCards.toMutableList().filter { it.id != cardId })
            paymentCards = paymentCards.filter { it.id != cardId }.toMutableList()
            mDeleteCreditCardUseCase(
                cardId = cardId.toString(), isMada = isMada
            )
        }
    }

    private fun getAllPaymentCards(): Job {
        return viewModelScope.launch {
            val cardResult = mGetAllPaymentCardsUseCase()
            cardResult.collect { result ->
                when (result) {
                    is Outcome.Empty -> {
                        // An Empty outcome is shown as a loading state.
                        _cardsStateFlow.value = PaymentMethodState(
                            isLoading = true,
                        )
                    }

                    is Outcome.Success -> {
                        // Credit cards come first, followed by Mada cards, in one combined list.
                        paymentCards = result.data.creditCardList.toList().toMutableList()
                        paymentCards.addAll(result.data.madaCardList.toList().toMutableList())
                        _cardsStateFlow.value = PaymentMethodState(
                            allCards = paymentCards,
                        )
                    }

                    is Outcome.Failure -> {
                        // A null errorText falls back to the fixed text "Unknown Error".
                        _cardsStateFlow.value = PaymentMethodState(
                            error = result.error.errorText ?: "Unknown Error",
                        )
                    }
                }
            }
        }
    }
}
