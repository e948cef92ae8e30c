package net.fendevik.primegift.domain.model

data class UserData(
    val id: String,
    val userName: String,
    val attributes: UserDataAttributes,
)
