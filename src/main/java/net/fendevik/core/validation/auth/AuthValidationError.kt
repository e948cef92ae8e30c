/*
 * Models field validation failures and turns each into display text from string resources, while
 * CustomMessage carries its own text. getErrorMessage reads the context from BaseApp on every
 * call, so that context must be set before any message is built.
 */
package net.fendevik.core.validation.auth

import net.fendevik.StringResourceIds
import net.fendevik.application.BaseApp

sealed class AuthValidationError {
    object EmptyField : AuthValidationError()
    object InvalidValue : AuthValidationError()
    object ServerFailure : AuthValidationError()
    object NetworkFailure2 : AuthValidationError()
    object InvalidLength : AuthValidationError()
    object GenericFailure : AuthValidationError()
    class CustomMessage(val value:String) : AuthValidationError()
    object InvalidCode : AuthValidationError()
    object UnknownError : AuthValidationError()

    fun getErrorMessage(): String {
        val context = BaseApp.context
        /**
         * The when lists each subclass with no else, so a new subtype will not compile until it
         * gets a branch here. ServerFailure, NetworkFailure2 and GenericFailure share the generic
         * text.
         */
        return when (this) {
            is EmptyField -> context.getString(StringResourceIds.emptyFieldError)
            is InvalidValue -> context.getString(StringResourceIds.invalidValueError)
            is ServerFailure -> context.getString(StringResourceIds.genericError)
            is NetworkFailure2 -> context.getString(StringResourceIds.genericError)
            is InvalidLength -> context.getString(StringResourceIds.invalidLengthError)
            is GenericFailure -> context.getString(StringResourceIds.genericError)
            is CustomMessage -> value
            is InvalidCode -> context.getString(StringResourceIds.invalidCodeError)
            is UnknownError -> context.getString(StringResourceIds.unknownError)
        }
    }
}
