/*
 * Checks the three fields of the change-password form and records the problems as flags in a
 * PasswordError. It also maps those flags to localized messages for each field. validate sets
 * every flag that applies and returns null when none does. getErrorMessage then picks at most one
 * message for the field named by a ValidationTag.
 */
package net.fendevik.changepassword.domain.usecases

import android.content.Context
import net.fendevik.StringResourceIds
import net.fendevik.changepassword.presentation.state.PasswordError

class PasswordValidator(private val context: Context) {
    fun getErrorMessage(passwordErrors: PasswordError, tag: ValidationTag): String? {
        return when {
            // Branches are tried in order, so a field shows only its first matching error. For
            // example, an empty new password sets both the empty and the short flag, but it shows
            // only the empty message.
            passwordErrors.isCurrPassEmpty && tag == ValidationTag.CurrentPasswordTag -> context.resources.getString(
                StringResourceIds.validation_empty_message,
            )
            passwordErrors.isNewPassEmpty && tag == ValidationTag.NewPasswordTag -> context.resources.getString(
                StringResourceIds.validation_empty_message,
            )
            passwordErrors.isNewPassShort && tag == ValidationTag.NewPasswordTag -> context.resources.getString(
                StringResourceIds.weak_password_error_message,
            )
            passwordErrors.isCurrPassSameAsNew && tag == ValidationTag.NewPasswordTag -> context.resources.getString(
                StringResourceIds.new_password_identical_error_message,
            )
            // The confirmation mismatch is reported only under OldPasswordTag.
            passwordErrors.isNewPassConfirmIncorrect && tag == ValidationTag.OldPasswordTag ->
                context.resources.getString(
                    StringResourceIds.passwords_do_not_match_error_message,
                )
            else -> null
        }
    }

    fun validate(
        currentPassword: String,
        newPassword: String,
        confirmNewPassword: String,
    ): PasswordError? {
        val passwordError = PasswordError()
        if (currentPassword.isEmpty()) {
            passwordError.isCurrPassEmpty = true
        }

        if (newPassword.isEmpty()) {
            passwordError.isNewPassEmpty = true
        }

        // Two empty fields also count as identical here.
        if (currentPassword == newPassword) {
            passwordError.isCurrPassSameAsNew = true
        }

        if (newPassword.length < 6) {
            passwordError.isNewPassShort = true
        }

        if (confirmNewPassword.isEmpty() || newPassword != confirmNewPassword) {
            passwordError.isNewPassConfirmIncorrect = true
        }

        // If the result equals a default PasswordError, no flag was set, so null means the input
        // passed.
        return if (passwordError != PasswordError()) {
            passwordError
        } else {
            null
        }
    }
}
