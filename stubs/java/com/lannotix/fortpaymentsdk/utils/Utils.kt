// Stand-in for the payment gateway SDK's helpers (not served).
package com.lannotix.fortpaymentsdk.utils

import android.content.Intent
import android.view.View
import java.math.BigDecimal

internal object Utils {
    /** The request's amount is in minor units: "1234" with SAR and 2 decimals gives "12.34 SAR". */
    fun formatAmount(requestMap: Map<String, Any?>, decimals: Int): String {
        val minor = requestMap["amount"]?.toString()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return minor.movePointLeft(decimals).setScale(decimals).toPlainString() + " " + (requestMap["currency"] ?: "")
    }
}

internal object CommonServiceUtil {
    fun getEnvironment(intent: Intent?): String = intent?.getStringExtra("environment") ?: ""
}

internal fun View.gone() {
    visibility = View.GONE
}

internal fun View.visible() {
    visibility = View.VISIBLE
}
