package net.fendevik.feature.auth

/**
 * RegisterViewModel2 stores this password and rechecks whether register can be clicked.
 */
data class UpdatePasswordEvent(val password: String) : AuthEvent() {
    override fun toString(): String = "UpdatePassword(password=$password)"
}
