/*
 * Holds one Boolean per password-form check; every flag starts false and is a var, so it can be
 * set after construction.
 */
package net.fendevik.changepassword.presentation.state

data class PasswordError(
    var isCurrPassEmpty: Boolean = false,
    var isNewPassEmpty: Boolean = false,
    var isCurrPassSameAsNew: Boolean = false,
    var isNewPassShort: Boolean = false,
    var isNewPassConfirmIncorrect: Boolean = false
)
