/*
 * Copies the three add-card URLs from the domain result into the UI model, field by field, with no
 * checks or changes.
 */
package com.zenrara.payment.presentation.data

import com.zenrara.payment.domain.model.AddCardResult

class AddCardItemMapper {
    fun toUiItem(domain: AddCardResult): UiAddCardItem =
        UiAddCardItem(
            redirectUrl = domain.redirectUrl,
            successUrl = domain.successUrl,
            failUrl = domain.failUrl,
        )
}
