package net.fendevik.feature.auth

/**
 * RegisterFormViewModel stores this password and rechecks whether register can be clicked.
 */
data class UpdatePasswordEvent(val password: String) : AuthEvent() {
    override fun toString(): String = "UpdatePassword(password=$password)"
}
