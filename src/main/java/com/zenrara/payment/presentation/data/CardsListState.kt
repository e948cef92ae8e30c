/*
 * Holds the card list screen's state: the loaded cards, the add-card URLs with their own loading
 * flag, auth or general errors, and empty and loading flags. Every field defaults to null or
 * false.
 */
package com.zenrara.payment.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class CardsListState(
    val data: List<UiCardItem>? = null,
    val addCard: UiAddCardItem? = null,
    val addCardLoading: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)
