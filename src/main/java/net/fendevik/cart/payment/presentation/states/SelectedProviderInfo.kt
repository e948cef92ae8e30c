/*
 * Pairs a chosen provider id with a membership number, and either may be null.
 */
package net.fendevik.cart.payment.presentation.states

data class SelectedProviderInfo(val providerId: Int? = null, val membershipNumber:String? = null)
