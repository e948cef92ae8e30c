/*
 * Ready-to-display purchase summary text, with flags that decide whether the VAT and
 * wallet-discount rows appear.
 */
package com.zenrara.orders.presentation.merchant.orderDetails.data

data class UiMerchantPurchasesSummary(
    val cartAmount: String,
    val deliveryCharges: String,
    val vat: String,
    val vatRate: String,
    val showVat : Boolean,
    val totalAmount: String,
    val walletBalance: String,
    val showWalletDiscount: Boolean,
    val tin : String,
)
