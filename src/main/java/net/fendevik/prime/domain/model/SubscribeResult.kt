package net.fendevik.prime.domain.model

/** A started subscription: the page where its payment is made. */
data class SubscribeResult(val paymentUrl: String)
