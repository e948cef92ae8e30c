package com.zenrara.payment.presentation.data

/**
 * Sealed, so a when over these events can be exhaustive with no else branch.
 */
sealed class CardsEvent {
    data object LoadCards : CardsEvent()

    /**
     * Identifies the card to delete by its id string.
     */
    data class DeleteCard(
        val cardId: String,
    ) : CardsEvent()

    data object OnAddCardClickHandled : CardsEvent()

    // Requests starting the add-card flow for the given country.
    data class OnAddCardClicked(
        val countryId: Long?,
    ) : CardsEvent()

    data object OnAddCardFinished : CardsEvent()

    // Sent when the add-card flow is cancelled.
    data object OnAddCardCancelled : CardsEvent()
}
