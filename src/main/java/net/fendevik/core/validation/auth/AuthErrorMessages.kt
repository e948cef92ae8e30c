/*
 * Turns an ApiError into a user-facing string, filling resource strings with the limits they
 * mention. The validators reuse ApiError values as codes, so Offline from PasswordValidator
 * becomes the min-length message formatted with 8. A null error, or one not matched, gives null.
 */
package net.fendevik.core.validation.auth

import android.content.Context
import net.fendevik.StringResourceIds
import net.fendevik.core.shareddomain.exceptions.ApiError

fun toErrorMessage(context: Context, apiError: ApiError?): String? {
    val resourceId = when (apiError) {
        ApiError.ServerError -> context.getString(StringResourceIds.passwordDigitRequirement, 1)
        ApiError.Forbidden -> context.getString(StringResourceIds.requiredFieldError)
        ApiError.Offline -> context.getString(StringResourceIds.passwordMinLengthError, 8)
        ApiError.Expired -> context.getString(StringResourceIds.passwordLetterCaseRequirement, 1, 1)
        ApiError.TimeoutError -> context.getString(StringResourceIds.invalidMobileNumberError)
        ApiError.Unknown -> context.getString(StringResourceIds.unknownApiError)
        // This text is a literal rather than a string resource, so it is not translated.
        ApiError.Unauthorized -> "Data issue"
        is ApiError.NetWorkError -> apiError.details
        else -> null
    }
    return resourceId
}

/**
 * The same mapping, as the screens that name it through its holder call it.
 */
object AuthErrorMessages {
    @JvmStatic
    fun toErrorMessage(context: Context, error: ApiError?): String? =
        net.fendevik.core.validation.auth.toErrorMessage(context, error)
}
