/*
 * Checks mobile numbers with PhoneNumberHelper. A blank number gives Forbidden, and a number that
 * fails the helper gives TimeoutError, which toErrorMessage shows as the invalid-number message.
 */
package net.fendevik.core.validation.auth.usecase

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.util.PhoneNumberHelper

class MobileNumberValidator(
    private val validationUtils: PhoneNumberHelper
) {
    fun validateMobileNumber(mobileNumber: String): ApiError? {
        return when {
            // The blank check runs first, so the helper never sees an empty number; the first
            // branch that fails decides the result.
            mobileNumber.isBlank() -> ApiError.Forbidden
            validationUtils.getCountryCode(mobileNumber).isBlank() -> ApiError.TimeoutError
            !validationUtils.isValidMobile(mobileNumber) -> ApiError.TimeoutError
            else -> null
        }
    }

    fun validateCountryMobileNumber(countryCode: String, mobileNumber: String): ApiError? {
        return when {
            mobileNumber.isBlank() -> ApiError.Forbidden
            !validationUtils.isValidMobileForCountry(countryCode, mobileNumber) -> ApiError.TimeoutError
            else -> null
        }
    }
}
