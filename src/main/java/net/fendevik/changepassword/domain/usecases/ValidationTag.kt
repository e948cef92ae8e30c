/*
 * Names the form field that getErrorMessage should produce a message for.
 */
package net.fendevik.changepassword.domain.usecases

sealed class ValidationTag {
    object OldPasswordTag : ValidationTag()

    object CurrentPasswordTag : ValidationTag()

    object NewPasswordTag : ValidationTag()
}
