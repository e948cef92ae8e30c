/*
 * Domain invoice where invoiceUrl is always present but invoiceId may be null.
 */
package net.fendevik.primegift.domain.model

data class UserPrimeGiftInvoice(
    val invoiceId: String?,
    val invoiceUrl: String,
)
