package net.fendevik.primegift.domain.model

/** The account attributes of a registered user: the user's id in the app. */
data class UserDataAttributes(
    val fendevikId: Int,
)
