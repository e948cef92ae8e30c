/*
 * Holds three optional cart request bodies; each defaults to null and can be reassigned after
 * construction.
 */
package net.fendevik.cart.payment.data.remote.model.request

data class GeneralCartSummaryRequest (
    var cartSummaryRequest: CartSummaryRequest? = null,
    var umcCartSummaryRequest: UmcCartSummaryRequest? = null,
    var createCartRequest: CreateCartRequest? = null
)
