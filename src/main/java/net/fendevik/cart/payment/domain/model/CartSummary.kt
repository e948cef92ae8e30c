/*
 * Cart summary amounts with Gson names: subtotal and delivery charge as String pairs with a
 * nullable second value, and the total as a triple ending in a Double.
 */
package net.fendevik.cart.payment.domain.model

import com.google.gson.annotations.SerializedName

data class CartSummary(
    @SerializedName(value = "subTotal")
    val subTotal: Pair<String, String?>,

    @SerializedName(value = "deliveryCharge")
    val deliveryCharge: Pair<String, String?>,

    @SerializedName(value = "totalAmount")
    val totalAmount: Triple<String, String?, Double>,

    @SerializedName(value = "savedAmount")
    val savedAmount: String,

    @SerializedName(value = "vatAmount")
    val vatAmount: String
)
