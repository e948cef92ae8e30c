/*
 * Tracks paying with a credit card with an error message, a loading flag and a paid flag.
 */
package net.fendevik.orderdetail.presentation.states

data class PayWithCreditCardState(
    var error: String? = null,
    var isLoading :Boolean = false,
    var paidWithCreditCard :Boolean = false,
)
