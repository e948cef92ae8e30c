package net.fendevik.primegift.domain.model

/** A sent Prime gift: the reference of its subscription and the server's message. */
data class PrimeGiftResponse(
    val id: String,
    val message: String,
)
