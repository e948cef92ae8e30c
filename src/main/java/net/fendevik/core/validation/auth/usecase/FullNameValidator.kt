/*
 * Flags a blank full name, including one of only whitespace, as Forbidden; any other value passes
 * with null.
 */
package net.fendevik.core.validation.auth.usecase

import net.fendevik.core.shareddomain.exceptions.ApiError

class FullNameValidator {

    fun validateFullName(fullName: String): ApiError? {
        return when {
            fullName.isBlank() -> ApiError.Forbidden
            else -> null
        }
    }
}
