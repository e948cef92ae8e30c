/*
 * Holds redirectUrl, successUrl and failUrl, as AddCardItemMapper passes them on.
 */
package com.zenrara.payment.presentation.data

data class UiAddCardItem(
    val redirectUrl: String,
    val successUrl: String,
    val failUrl: String,
)
