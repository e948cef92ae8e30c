/*
 * Drives a payment-cards screen: UI events enter through onEvent, which starts repository calls in
 * viewModelScope to add, list and delete cards. Each emitted NetworkResult is folded into one of
 * two state flows, one for the card list and the add-card step and one for deletion. Failures are
 * split into an authentication case and a general case, and every callback built for either case
 * leads to resetErrors, which clears error fields in both states at once. A successful delete and
 * a finished add both trigger a list reload, so the list state follows each change.
 */
package com.zenrara.payment.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.payment.data.repository.PaymentRepositoryImpl
import com.zenrara.payment.domain.model.AddCardResult
import com.zenrara.payment.domain.model.CardDetails
import com.zenrara.payment.presentation.data.AddCardItemMapper
import com.zenrara.payment.presentation.data.CardsEvent
import com.zenrara.payment.presentation.data.CardsListState
import com.zenrara.payment.presentation.data.DeleteCardState
import com.zenrara.payment.presentation.data.PaymentFormMapper
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PaymentViewModel : BaseViewModel() {

    /**
     * The repository and mappers are built on first use, so events that only clear add-card state
     * never create them.
     */
    private val repository by lazy { createRepository() }
    private val cardsMapper by lazy { createCardsMapper() }
    private val formMapper by lazy { createFormMapper() }

    /**
     * Keeping two states lets a delete's loading and navigation flags change without touching the
     * list's loading, data or add-card fields.
     */
    private val _cardsState = MutableStateFlow(CardsListState())
    private val _deleteState = MutableStateFlow(DeleteCardState())

    val cardsStateFlow = _cardsState.asForwardingFlow()
    val deleteStateFlow = _deleteState.asForwardingFlow()


    /**
     * Single entry point for the UI; some branches call back into it, so OnAddCardFinished and a
     * successful delete both end in the LoadCards branch.
     */
    fun onEvent(event: CardsEvent) {
        when(event) {
            is CardsEvent.OnAddCardClicked -> addCard(event.countryId)
            is CardsEvent.OnAddCardClickHandled -> {
                // Setting addCard to null drops the item produced by a successful add; the
                // handled, finished and cancelled branches all do this.
                _cardsState.update { _cardsState.value.copy(addCard = null) }
            }

            is CardsEvent.OnAddCardFinished -> {
                _cardsState.update { _cardsState.value.copy(addCard = null) }
                // Reload after finishing so the new card appears; this also sets isLoading again
                // and sends the analytics event.
                onEvent(CardsEvent.LoadCards)
            }

            is CardsEvent.OnAddCardCancelled -> {
                _cardsState.update { _cardsState.value.copy(addCard = null) }
            }

            is CardsEvent.LoadCards -> {
                loadCards()
            }

            is CardsEvent.DeleteCard -> {
                deleteCard(event.cardId)
            }
        }
    }


    private fun createRepository(): PaymentRepositoryImpl = PaymentRepositoryImpl()

    private fun createCardsMapper() = PaymentFormMapper()

    private fun createFormMapper() = AddCardItemMapper()


    /**
     * countryId may be null and is passed through unchanged. The loading flag is set before
     * launching, so the UI sees it before any result arrives; each call starts its own collector,
     * and every emitted result goes through handleAddCardResult.
     */
    private fun addCard(countryId: Long?) {
        _cardsState.update {
            _cardsState.value.copy(addCardLoading = true)
        }
        viewModelScope.launch {
            repository.addCard(countryId).collect {
                handleAddCardResult(it)
            }
        }
    }


    private fun loadCards() {
        _cardsState.update {
            _cardsState.value.copy(isLoading = true)
        }
        viewModelScope.launch {
            // Null is passed as the only argument to getCards, and each emitted list fully
            // replaces data in handleCardsResult.
            repository.getCards(null).collect {
                handleCardsResult(it)
            }
        }
        // The event is sent when loading starts, not when it ends, and on every reload, including
        // those after an add or a delete.
        AnalyticsManager.trackEvent("Payment Clicked")
    }

    /**
     * Deletion reports through _deleteState only; the list is refreshed separately once the delete
     * succeeds.
     */
    private fun deleteCard(cardId: String) {
        _deleteState.update {
            _deleteState.value.copy(isLoading = true)
        }
        viewModelScope.launch {
            repository.deleteCard(cardId).collect {
                handleDeleteResult(it)
            }
        }
    }


    /**
     * On failure exactly one of authException and error is set. An AuthenticationException is
     * rewrapped with its message and two callbacks that both call resetErrors. Any other error
     * becomes an ErrorInfo whose text is an empty string when the message is null. addCard is
     * cleared on failure and filled from formMapper on success.
     */
    private fun handleAddCardResult(result: NetworkResult<AddCardResult>) {
        when(result){
            is NetworkResult.NetworkError-> {
                val e = result.error
                _cardsState.update {
                    _cardsState.value.copy(
                        addCardLoading = false,
                        addCard = null,
                        authException = (e as? AuthenticationException)?.let {
                            AuthenticationException(it.message, {
                                resetErrors()
                            }, {
                                resetErrors()
                            })
                        },
                        error = if (e !is AuthenticationException) ErrorInfo(
                            e.message.orEmpty(),
                            onRetry = {
                                resetErrors()
                            },
                            onDismiss = {
                                resetErrors()
                            }
                        ) else null

                    )
                }
            }
            is NetworkResult.NetworkSuccess -> {
                _cardsState.update {
                    _cardsState.value.copy(
                        addCardLoading = false,
                        addCard = formMapper.toUiItem(result.data),
                        authException = null,
                        error = null
                    )
                }
            }
        }
    }


    /**
     * On failure data is nulled and isEmpty forced to false, so an error is not shown as an empty
     * list. On success every CardDetails is mapped with cardsMapper: zero cards give an empty list
     * with isEmpty true, and three cards give three items with isEmpty false.
     */
    private fun handleCardsResult(result: NetworkResult<List<CardDetails>>) {
        when(result){
            is NetworkResult.NetworkError-> {
                val e = result.error
                _cardsState.update {
                    _cardsState.value.copy(
                        isLoading = false,
                        data = null,
                        isEmpty = false,
                        authException = (e as? AuthenticationException)?.let {
                            AuthenticationException(it.message, {
                                resetErrors()
                            }, {
                                resetErrors()
                            })
                        },
                        error = if (e !is AuthenticationException) ErrorInfo(
                            e.message.orEmpty(),
                            onRetry = {
                                resetErrors()
                            },
                            onDismiss = {
                                resetErrors()
                            }
                        ) else null
                    )
                }
            }
            is NetworkResult.NetworkSuccess -> {
                val data = result.data.map {
                    cardsMapper.toFormModel(it)
                }

                _cardsState.update {
                    _cardsState.value.copy(
                        isLoading = false,
                        data = data,
                        isEmpty = data.isEmpty(),
                        authException = null,
                        error = null,
                    )
                }
            }
        }
    }

    private fun handleDeleteResult(result: NetworkResult<Unit>) {
        when(result){
            is NetworkResult.NetworkError-> {
                val e = result.error
                _deleteState.update {
                    _deleteState.value.copy(
                        isLoading = false,
                        navigateBack = false,
                        authException = (e as? AuthenticationException)?.let {
                            AuthenticationException(it.message, {
                                resetErrors()
                            }, {
                                resetErrors()
                            })
                        },
                        error = if (e !is AuthenticationException) ErrorInfo(
                            e.message.orEmpty(),
                            onRetry = {
                                resetErrors()
                            },
                            onDismiss = {
                                resetErrors()
                            }
                        ) else null
                    )
                }
            }
            is NetworkResult.NetworkSuccess -> {
                // navigateBack true tells the screen a delete went through; a failure sets it
                // false, so an earlier success cannot linger past a later error.
                _deleteState.update {
                    _deleteState.value.copy(
                        isLoading = false,
                        navigateBack = true,
                        authException = null,
                        error = null,
                    )
                }

                // Reloads the list so the deleted card disappears; this runs only after the delete
                // state has been updated.
                onEvent(CardsEvent.LoadCards)
            }
        }
    }

    /**
     * Every retry and dismiss callback above lands here. It clears errors in both states,
     * whichever operation failed, and leaves loading flags, data and addCard as they are.
     */
    private fun resetErrors() {
        _cardsState.update {
            _cardsState.value.copy(
                authException = null,
                error = null
            )
        }
        _deleteState.update {
            _deleteState.value.copy(
                authException = null,
                error = null
            )
        }
    }
}
