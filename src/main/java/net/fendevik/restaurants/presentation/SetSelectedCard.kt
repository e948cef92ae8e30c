/*
 * Stores a non-null card in selectedCard; null leaves it unchanged.
 */
package net.fendevik.restaurants.presentation

import net.fendevik.nationalday.domain.model.UserCard

internal fun HomeViewModel.setSelectedCard(card: UserCard?) {
    card?.let {
        selectedCard.value = it
    }
}
