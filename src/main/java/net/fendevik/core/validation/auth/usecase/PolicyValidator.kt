package net.fendevik.core.validation.auth.usecase

import net.fendevik.core.shareddomain.exceptions.ApiError

class PolicyValidator {

    /**
     * The terms must be accepted: an unaccepted policy is a required field left empty.
     */
    fun validatePolicy(isPolicyAccepted: Boolean): ApiError? {
        return when {
            !isPolicyAccepted -> ApiError.Forbidden
            else -> null
        }
    }
}
