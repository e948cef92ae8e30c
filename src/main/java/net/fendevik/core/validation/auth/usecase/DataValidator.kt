/*
 * Rejects blank data as Forbidden, which toErrorMessage shows as the required-field message; any
 * other value gives null.
 */
package net.fendevik.core.validation.auth.usecase

import net.fendevik.core.shareddomain.exceptions.ApiError

class DataValidator {

    fun validateData(data: String): ApiError? {
        return when {
            data.isBlank() -> ApiError.Forbidden
            else -> null
        }
    }
}
