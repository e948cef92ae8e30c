package net.fendevik.myaccount.presentation

import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * The signed-in user's details as the profile screen shows them; error holds the last failed
 * refresh, while the fields keep what the session had cached.
 */
data class ProfileState(
    val name: String = "",
    val email: String = "",
    val phone: String = "",
    val error: ApiError? = null
)
