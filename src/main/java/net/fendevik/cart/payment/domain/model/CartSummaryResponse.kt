/*
 * Immutable cart summary holding currency, cart id, the pre-discount invoice, order prices, VAT
 * and delivery and prepaid flags; offer, prime eligibility, coupon and VAT-currency details may be
 * null.
 */
package net.fendevik.cart.payment.domain.model

import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount
import net.fendevik.orderdetail.domain.model.Offer

/**
 * Currency and VAT percentage also appear inside the nullable vatAndCurrency.
 */
data class CartSummaryResponse(

    val currency: String,
    val cartId: String,
    val invoiceBeforeDiscount: InvoiceBeforeDiscount,
    val offer: Offer?,
    val primeEligibility: PrimeEligibility?,
    val vatPercentage: Double,
    val createOrderPricesResponse: CreateOrderPricesResponse,
    val coupon: Coupon?,
    val vatAndCurrency: VatAndCurrency?,
    val partnerDelivery: Boolean,
    val isPrepaid: Boolean,
)
