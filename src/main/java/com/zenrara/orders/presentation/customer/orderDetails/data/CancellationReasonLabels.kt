/*
 * Gives each CancellationReasons value one fixed English label and one fixed Arabic label, with
 * one extension function per language. CancellationReasonMapper in this package calls both
 * functions for each reason and passes the pair to TextFormatter.chooseByLocale.
 */
package com.zenrara.orders.presentation.customer.orderDetails.data

import com.zenrara.orders.domain.model.customer.CancellationReasons

/**
 * The when has no else branch and its value is returned, so a new CancellationReasons constant
 * fails to compile here until it gets an English label.
 */
fun CancellationReasons.getEnglishLabel(): String {
    return when (this) {
        CancellationReasons.WRONG_PRODUCT -> "Wrong Product"
        CancellationReasons.PRODUCT_PRICE -> "Product Price"
        CancellationReasons.WRONG_LOCATION -> "Wrong Location"
        CancellationReasons.DELIVERY_COST -> "Delivery Cost"
        CancellationReasons.ORDER_DELAY -> "Order Delay"
        CancellationReasons.CHANGED_MY_MIND -> "Changed My Mind"
        CancellationReasons.DUPLICATE_ORDER -> "Duplicate Order"
        CancellationReasons.PAYMENT_ISSUE -> "Payment Issue"
        CancellationReasons.OTHER -> "Other"
    }
}

/**
 * Must cover the same constants as getEnglishLabel, because both results are always passed side by
 * side to chooseByLocale.
 */
fun CancellationReasons.getArabicLabel(): String {
    return when (this) {
        CancellationReasons.WRONG_PRODUCT -> "منتج خطأ"
        CancellationReasons.PRODUCT_PRICE -> "سعر المنتج"
        CancellationReasons.WRONG_LOCATION -> "عنوان خطأ"
        CancellationReasons.DELIVERY_COST -> "رسوم التوصيل"
        CancellationReasons.ORDER_DELAY -> "تأخر الطلب"
        CancellationReasons.CHANGED_MY_MIND -> "غيرت رأيي"
        CancellationReasons.DUPLICATE_ORDER -> "طلب مكرر"
        CancellationReasons.PAYMENT_ISSUE -> "مشكلة في الدفع"
        CancellationReasons.OTHER -> "أخرى"
    }
}
