/*
 * Keeps two observable states, a cart count and the rating dialog state, and drives both from
 * repository flows. On construction it starts the total-carts flow, subscribes to cart count
 * changes and asks the rating repository whether to prompt the user. UI input arrives only through
 * onEvent, which routes each RatingEvent to a private handler that rewrites uiState by copy.
 * Network failures become either an AuthenticationException or an ErrorInfo, and every action on
 * either one calls clearError. A successful submit stores showInAppRating in ratingSubmitted,
 * which later decides whether the in-app rating dialog opens.
 */
package com.zenrara.main.presentation

import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.rating.data.repository.RatingRepositoryImpl
import com.zenrara.rating.domain.model.RatingSuggestion
import com.zenrara.rating.domain.model.SubmitRating
import com.zenrara.rating.presentation.RatingViewState
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {

    /**
     * Built on first access; init reaches it at once through the total-carts and cart count calls,
     * so it is created during construction.
     */
    private val cartRepository by lazy { createCartRepository() }
    private val ratingRepository by lazy { createRatingRepository() }
    /**
     * Written only by loadCartCount and refreshCartCount, and exposed to observers as
     * cartCountFlow.
     */
    private val cartCountState = MutableStateFlow(MainViewState())
    val cartCountFlow = cartCountState.asForwardingFlow()

    /**
     * Single source of truth for the rating screen; every handler changes it with update and copy,
     * so fields a handler does not name keep their previous values.
     */
    private val uiState = MutableStateFlow(RatingViewState())
    val uiStateFlow = uiState.asForwardingFlow()

    /**
     * Holds showInAppRating from the last successful submit and stays false until one succeeds, so
     * dismissing the success dialog before then leaves the in-app dialog hidden.
     */
    private var ratingSubmitted = false

    // region Sections

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // collect() is given no action, so the flow runs for its side effects and its emitted
            // values are discarded.
            val totalNumberOfCarts = cartRepository.getTotalNumberOfCarts()
            totalNumberOfCarts.collect()
        }
        loadCartCount()
        shouldUserRate()
    }

    /**
     * Worked cases: 3.0 shows suggestions and comment and enables submit; 5.0 hides suggestions
     * but keeps comment and submit; 0.5 shows suggestions while comment stays hidden and submit
     * disabled; 0.0 turns all three off.
     */
    private fun setRating(rating: Double) {
        uiState.update {
            it.copy(
                rating = rating,
                showSuggestionsLayout = rating > 0.0 && rating < 5.0,
                showCommentLayout = rating in 1.0..5.0,
                isSubmitRatingButtonEnabled = rating in 1.0..5.0
            )
        }
    }

    private fun setComment(comment: String) {
        uiState.update { it.copy(comment = comment) }
    }

    private fun shouldUserRate() {
        // The loading flag is set in its own coroutine; both result branches below reset isLoading
        // to false.
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
        }
        viewModelScope.launch {
            ratingRepository.shouldUserRate().collect { networkResult ->
                when (networkResult) {
                    is NetworkResult.NetworkError -> {
                        // The AuthenticationException is rebuilt with the same message and actions
                        // that clear the error; any other exception becomes an ErrorInfo whose
                        // message falls back to empty. Exactly one of authException and error ends
                        // up non-null.
                        uiState.update {
                            val exception = networkResult.error
                            val message = exception.message.orEmpty()
                            it.copy(
                                authException = if (exception is AuthenticationException) AuthenticationException(
                                    exception.message,
                                    positiveAction = { clearError() },
                                    negativeAction = { clearError() },
                                ) else null,
                                error = if (exception !is AuthenticationException) ErrorInfo(
                                    message,
                                    onRetry = { clearError() },
                                    onDismiss = { clearError() },
                                ) else null,
                                isLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // On success the dialog visibility and the suggestion list both come from
                        // the response, replacing any earlier suggestions.
                        uiState.update {
                            it.copy(
                                showPikRatingDialog = networkResult.data.shouldUserRate,
                                suggestions = networkResult.data.suggestions,
                                isLoading = false
                            )
                        }
                    }
                }
            }
        }
    }

    private fun submitRating() {
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    isSubmitRatingButtonLoading = true
                )
            }
        }
        viewModelScope.launch {
            // Reads uiState.value when this coroutine runs, and sends only the suggestions the
            // user toggled on.
            val submitRating = SubmitRating(
                rating = uiState.value.rating,
                suggestions = uiState.value.suggestions.filter { it.isSelected },
                comment = uiState.value.comment
            )
            ratingRepository.submitRating(submitRating).collect { networkResult ->
                when (networkResult) {
                    is NetworkResult.NetworkError -> {
                        uiState.update {
                            val exception = networkResult.error
                            val message = exception.message.orEmpty()
                            it.copy(
                                isSubmitRatingButtonLoading = false,
                                authException = if (exception is AuthenticationException) AuthenticationException(
                                    exception.message,
                                    positiveAction = { clearError() },
                                    negativeAction = { clearError() },
                                ) else null,
                                error = if (exception !is AuthenticationException) ErrorInfo(
                                    message,
                                    onRetry = { clearError() },
                                    onDismiss = { clearError() },
                                ) else null
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        val response = networkResult.data
                        // Stored before the state updates so that dismissRatingSuccessDialog can
                        // read it later, even after this coroutine has finished.
                        ratingSubmitted = response.showInAppRating
                        uiState.update {
                            it.copy(
                                showPikRatingDialog = false,
                                showRatingSuccessDialog = response.showSuccessDialog,
                                successMessage = response.successMessage,
                                isSubmitRatingButtonLoading = false
                            )
                        }
                        // With a success dialog, the dialog stays for 3000 ms and is then swapped
                        // for the in-app dialog; without one, the in-app dialog is decided at
                        // once. If the user dismisses the dialog sooner, the delayed update still
                        // runs and writes the same values.
                        if (response.showSuccessDialog) {
                            delay(3000)
                            uiState.update {
                                it.copy(
                                    showInAppRatingDialog = ratingSubmitted,
                                    showRatingSuccessDialog = false
                                )
                            }
                        } else {
                            uiState.update { it.copy(showInAppRatingDialog = ratingSubmitted) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Flips isSelected on every item whose id matches and leaves the rest alone. For items 1 and
     * 2, both unselected, toggling 2 gives item 1 unselected and item 2 selected. A second toggle
     * of 2 clears it again.
     */
    private fun toggleRatingItem(suggestion: RatingSuggestion) {
        uiState.update {
            it.copy(
                suggestions = it.suggestions.map { item ->
                    item.copy(isSelected = if (suggestion.id == item.id) !item.isSelected else item.isSelected)
                }
            )
        }
    }

    /**
     * Used as the action for every error and authentication prompt, so closing or retrying only
     * clears both fields and does not repeat the failed request.
     */
    private fun clearError() {
        uiState.update { it.copy(authException = null, error = null) }
    }

    /**
     * Closes the prompt at once, then still calls submitRating, with a rating of 0.0, no
     * suggestions and an empty comment. Both result branches keep the dialog closed and clear
     * isLoading, and a failure also surfaces an error.
     */
    private fun dismissPikRatingDialog() {
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    showPikRatingDialog = false,
                    isLoading = true
                )
            }
        }
        viewModelScope.launch {
            val submitRating = SubmitRating(0.0, emptyList(), "")
            ratingRepository.submitRating(submitRating).collect { networkResult ->
                when (networkResult) {
                    is NetworkResult.NetworkError -> {
                        uiState.update {
                            val exception = networkResult.error
                            val message = exception.message.orEmpty()
                            it.copy(
                                showPikRatingDialog = false,
                                authException = if (exception is AuthenticationException) AuthenticationException(
                                    exception.message,
                                    positiveAction = { clearError() },
                                    negativeAction = { clearError() },
                                ) else null,
                                error = if (exception !is AuthenticationException) ErrorInfo(
                                    message,
                                    onRetry = { clearError() },
                                    onDismiss = { clearError() },
                                ) else null,
                                isLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        uiState.update {
                            it.copy(
                                showPikRatingDialog = false,
                                isLoading = false
                            )
                        }
                    }
                }
            }
        }
    }

    private fun dismissRatingSuccessDialog() {
        // Shares its end state with the timed branch of submitRating, so the outcome is the same
        // whichever of the two runs first.
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    showPikRatingDialog = false,
                    showInAppRatingDialog = ratingSubmitted,
                    showRatingSuccessDialog = false
                )
            }
        }
    }

    private fun loadCartCount() {
        // Runs on Dispatchers.Main and lives as long as viewModelScope, updating only cartCount in
        // cartCountState.
        viewModelScope.launch(Dispatchers.Main) {
            // collectLatest drops an unfinished update when a newer cart count arrives, so
            // cartCount follows the latest value.
            cartRepository.getCartCount().collectLatest { state ->
                cartCountState.update { it.copy(cartCount = state) }
            }
        }
    }

    private fun dismissInAppRatingDialog(){
        // Only hides the in-app dialog and leaves ratingSubmitted unchanged.
        viewModelScope.launch {
            uiState.update { it.copy(showInAppRatingDialog = false) }
        }
    }

    private fun createCartRepository(): CartRepositoryImpl = CartRepositoryImpl()

    private fun refreshCartCount() {
        // Reads one value from the repository inside the update lambda instead of subscribing like
        // loadCartCount.
        viewModelScope.launch {
            cartCountState.update { it.copy(cartCount = cartRepository.readCartCount()) }
        }
    }

    private fun createRatingRepository(): RatingRepositoryImpl =
        RatingRepositoryImpl()

    // endregion

    fun onEvent(event: RatingEvent) {
        // Each event maps to exactly one handler and returns nothing; results reach the UI only
        // through uiStateFlow.
        when (event) {
            is RatingEvent.StarRatingSelected -> setRating(event.value)
            is RatingEvent.SuggestionSelected -> toggleRatingItem(event.suggestion)
            is RatingEvent.CommentChanged -> setComment(event.comment)
            is RatingEvent.DismissPikRatingDialog -> dismissPikRatingDialog()
            is RatingEvent.DismissRatingSuccessDialog -> dismissRatingSuccessDialog()
            is RatingEvent.SubmitRating -> submitRating()
        }
    }
}
