/*
 * Holds the state for the payment-method screen. It loads the user's cards from a flow and builds
 * a display list with added CASH, optional Tamara and QITAF entries, then publishes it as Compose
 * state. A picked card is saved through a use case and restored only when it equals an entry of
 * the built list, while appliedCard tracks the card applied to the order. Game-card queries read
 * the shared GameState object. filterCards expects a successful load to have filled allCards
 * first.
 */
package net.fendevik.cart.payment.presentation.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.domain.model.EmptyMadaCardFactory
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.domain.usecase.GetAllPaymentCardsUseCase
import net.fendevik.cart.payment.domain.usecase.GetCardUseCase
import net.fendevik.cart.payment.domain.usecase.SetCardUseCase
import net.fendevik.cart.payment.presentation.states.PaymentMethodState
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.v2.domain.usecases.MapCardToMadaCardUseCase

class PaymentCardsViewModel(
    getAllPaymentCardsUseCase: GetAllPaymentCardsUseCase,
    getCardUseCase: GetCardUseCase,
    mMappingMadaCardUseCase: MapCardToMadaCardUseCase,
    setCardUseCase: SetCardUseCase
) : ViewModel(){

    /**
     * Each update replaces the whole state, so loading, card list and error are never set
     * together.
     */
    private val mutableCardsState: MutableState<PaymentMethodState> =
        mutableStateOf(PaymentMethodState())
    val cardsState: State<PaymentMethodState> = mutableCardsState

    /**
     * Working list that addCard and getSelectedCard rely on; it is only rebuilt by a successful
     * load or by addCard.
     */
    private var cardList = mutableListOf<MadaCard>()
    private val pickedCard: MutableState<MadaCard?> = mutableStateOf(null)
    private val selectedCardState: State<MadaCard?> = pickedCard

    /**
     * Starts as a placeholder card with empty fields, not null.
     */
    private val mutableGameCard = mutableStateOf<UserCard?>(UserCard("", "", "", "", "", null, ""))
    val gameCardState: State<UserCard?> = mutableGameCard

    val appliedCard = mutableStateOf<MadaCard?>(null)

    // Hides the cash card for charity orders and the Qitaf card unless Qitaf is allowed
    fun filterCards(isCharity: Boolean,isQitaf: Boolean): List<MadaCard>? {
        // Charity without Qitaf drops both CASH and QITAF; charity with Qitaf drops only CASH;
        // non-charity without Qitaf drops only QITAF; otherwise the list is returned unfiltered.
        return if (isCharity && !isQitaf) {
            cardsState.value.allCards!!.filter { it.brandName != "CASH" && it.brandName != "QITAF" }
        }else if (isCharity) {
            cardsState.value.allCards!!.filter { it.brandName != "CASH" }
        }else if (!isQitaf) {
            cardsState.value.allCards!!.filter { it.brandName != "QITAF" }
        } else {
            cardsState.value.allCards
        }
    }

    fun getAllPaymentCards() = viewModelScope.launch {
        // Collects every emission, so later emissions rebuild the list and reset appliedCard
        // again; Empty shows loading.
        allCardsUseCase.invoke().collect { outcome ->
            when (outcome) {
                is Outcome.Empty -> mutableCardsState.value = PaymentMethodState(isLoading = true)
                is Outcome.Success -> {

                    // Order: cash, optional Tamara, credit cards, mada cards, Qitaf last
                    cardList = outcome.data.creditCardList.toList().toMutableList()
                    // With the flag on, two credit cards and one mada card give [CASH, Tamara,
                    // credit, credit, mada, QITAF].
                    cardList.add(0, EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(brandName = "CASH"))
                    if (FeatureFlags.isRemoteFeature25) cardList.add(1, EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(brandName = "Tamara"))
                    cardList.addAll(outcome.data.madaCardList.toList())
                    cardList.add(cardList.size, EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(brandName = "QITAF"))

                    mutableCardsState.value = PaymentMethodState(allCards = cardList)

                    // Index 0 is the CASH entry, so cash is applied after each load.
                    appliedCard.value = cardList[0]
                }

                is Outcome.Failure -> {
                    mutableCardsState.value =
                        PaymentMethodState(error = outcome.error.message ?: "Unknown Error")
                }
            }
        }
    }

    private val allCardsUseCase: GetAllPaymentCardsUseCase = getAllPaymentCardsUseCase

    fun getSelectedCardState(): State<MadaCard?> {
        return selectedCardState
    }

    fun findGameCard(): UserCard? {
        var result: UserCard? = null;
        // First game card with key "10", or null if there is none.
        result = GameState.cards.firstOrNull() { it.key=="10"}
        return result
    }

    fun getGameCardCount(): Int{
        return GameState.cardCount
    }
    fun hasAvailableGameCard(): Boolean {
        val validGameCard: Int
        // Counts only unfound cards with key "10"; the result also needs GameState.active.
        validGameCard = GameState.cards.count { it.key == "10" && it.foundDateTime==null }
        return validGameCard > 0 && GameState.active
    }

    fun isCashCardSelected(): Boolean {
        return appliedCard.value?.brandName == "CASH"
    }

    fun isQitafCardSelected(): Boolean {
        return appliedCard.value?.brandName == "QITAF"
    }

    fun addCard(newCard: CardDetails) {
        // Copies first, so the list already published in cardsState is not changed in place.
        cardList = cardList.toList().toMutableList()

        // The cash card is moved to the end, after the newly added card
        val cashCard = cardList.firstOrNull { it.brandName == "CASH" }
        // Only the first CASH entry is removed; [CASH, credit, mada, QITAF] plus a new card
        // becomes [credit, mada, QITAF, new, CASH].
        cashCard?.let { cardList.remove(it) }

        cardList.add(madaMappingUseCase.map(newCard))

        // A fresh CASH entry is appended even if none was removed.
        val cashCardToAdd = EmptyMadaCardFactory.INSTANCE.createEmptyMadaCard().copy(brandName = "CASH")
        cardList.add(cashCardToAdd)

        mutableCardsState.value = PaymentMethodState(allCards = cardList.toList())
    }

    fun clearAppliedCard(isOrderDelivered: Boolean, isWalletBalanceUsed: Boolean) {
        // Either flag alone clears the applied card.
        if (isOrderDelivered) appliedCard.value = null

        if (isWalletBalanceUsed) appliedCard.value = null
    }

    private val madaMappingUseCase: MapCardToMadaCardUseCase = mMappingMadaCardUseCase

    suspend fun setSelectedCard(card: MadaCard) {
        // The picked card updates before the save, then this call suspends until the save
        // finishes.
        pickedCard.value = card
        viewModelScope.launch {
            cardSaveUseCase.saveCard(card)
        }.join()
    }

    suspend fun getSelectedCard() {
        viewModelScope.launch {
            cardUseCase.getCard().collect {
                // Restores a saved card only if an equal card is in cardList, so nothing is
                // restored before a load. join waits until the flow completes.
                if (it != null) if (cardList.contains(it)) pickedCard.value = it
            }
        }.join()
    }

    private val cardSaveUseCase: SetCardUseCase = setCardUseCase

    private val cardUseCase: GetCardUseCase = getCardUseCase

    fun setSelectedGameCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch{
            if (card != null) {
                mutableGameCard.value = card
            }
        }.invokeOnCompletion {
            // Runs when the coroutine completes, including when the card is null or the job is
            // cancelled.
            onSuccess()
        }
    }
}
