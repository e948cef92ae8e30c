package com.zenrara.orders.domain.model.customer

/**
 * Acceptance state of a gift order. The order matches the server's giftAcceptanceStatus ids
 * (1 accepted, 2 rejected, anything else new), and the ordinal is what goes over the wire.
 */
enum class GiftStatus {
    NEW, ACCEPTED, REJECTED
}
