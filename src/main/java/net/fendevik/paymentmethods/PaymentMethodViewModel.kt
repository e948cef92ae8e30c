/*
 * Loads the user's saved cards once when created, drops the brands the current settings reject,
 * and exposes the list and a loading flag as LiveData. Cards returned from the add-card screen get
 * the same brand check. An accepted card is reported through onNewCardAdded, and a rejected one
 * through onCardNotAcceptedError with a message id. The sheet assigns settings after construction,
 * and every brand check reads the current value.
 */
package net.fendevik.paymentmethods

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.commons.BaseViewModel
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.domain.GetAllCardsUseCase
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PaymentMethodViewModel(
        private val session: SessionV2,
        private val getAllCardsUseCase: GetAllCardsUseCase)
    : BaseViewModel() {

    /**
     * Holds only cards that passed checkBrandAccepted.
     */
    private val cards: MutableLiveData<ArrayList<CardDetails>> = MutableLiveData()
    val cardsData: LiveData<ArrayList<CardDetails>> = cards

    var onNewCardAdded: (card: CardDetails) -> Unit = {}
    var onCardNotAcceptedError: (messageId: Int) -> Unit = {}

    private var cardsSubscription: Subscription? = null

    private val loading = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean>
        get() = loading

    var settings = PaymentSettings()

    private val selectedCard = MutableLiveData<CardDetails>()
    val selectedCardLiveData: MutableLiveData<CardDetails>
        get() = selectedCard

    private fun checkBrandAccepted(brandName: String): Boolean {
        // Only an explicit false for madaAllowed rejects, and only for the exact brand string
        // "MADA". With madaAllowed null or true, or with brand "Mada", the card is accepted.
        return if (settings.madaAllowed == false && brandName == "MADA") {
            false
        } else {
            true
        }
    }

    init {
        loadCreditCards()
    }

    fun loadCreditCards() {
        loading.value = true
        val itemsCount = GetAllCardsUseCase.Params(accessToken = session.accessToken)
        // The fetch runs on the io scheduler and the result is delivered on the main thread.
        // Loading turns false on both success and error, and an error leaves the card list
        // unchanged.
        cardsSubscription = getAllCardsUseCase.execute(itemsCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ cards ->
                    val filteredCards = arrayListOf<CardDetails>().apply {
                        cards.forEach {
                            // settings is read when the results arrive, not when the load starts.
                            if (checkBrandAccepted(it.brandName)) {
                                add(it)
                            }
                        }
                    }
                    // Posts a fresh ArrayList, so the list LiveData holds is not the one built
                    // here.
                    this.cards.postValue(ArrayList(filteredCards))
                    loading.postValue(false)
                }, {
                    loading.postValue(false)
                })
    }

    fun addCard(cardDetails: CardDetails) {
        val brand = cardDetails.brandName
        if (checkBrandAccepted(brand)) {
            // Appends to the current list in place without posting a new value, so cardsData
            // observers are not notified. If no list has loaded yet, nothing is stored, but
            // onNewCardAdded still fires.
            cards.value?.add(cardDetails)
            checkCardsLoaded()
            onNewCardAdded(cardDetails)
        } else {
            onCardNotAcceptedError(R.string.mada_cash_not_accepted_message)
        }
    }

    fun setCreditCardAsDefault(cardId: Int) {
        viewModelScope.launch(Dispatchers.Main) {
        }
    }

    private fun checkCardsLoaded() {
        (cardsData.value?.size ?: 0) > 0 || loadingState.value != true
    }

    override fun onCleared() {
        // Unsubscribing keeps a pending load from posting into this view model after it is
        // cleared.
        cardsSubscription?.unsubscribe()
        super.onCleared()
    }
}
