package net.fendevik.core.payment.data.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.shareddata.remote.model.MappingException

data class PaymentMethodDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("paymentType") val paymentType: String? = null,
    @SerializedName("card") val card: CardDto? = null,
    @SerializedName("loyalityType") val loyalityType: Int? = null,
    @SerializedName("numberOfDigits") val numberOfDigits: Int? = null,
    @SerializedName("timerLimit") val timerLimit: Int? = null,
    @SerializedName("merchantId") val merchantId: String? = null,
) {
    /**
     * Cases are checked top to bottom and the first match wins: COD with paymentType OTHER gives
     * CASH, but COD with any other type falls to else and stays COD; DigitalWallets becomes
     * SAMSUNG_PAY only for that payment type.
     */
    private fun resolvePaymentType(): String? = when {
        name == null -> null
        name == "COD" && paymentType == "OTHER" -> "CASH"
        name == "Wallet" && paymentType == "OTHER" -> "WALLET"
        name == "Visa" -> "VISA"
        name == "Mastercard" -> "MASTERCARD"
        name == "Qitaf" -> "QITAF"
        name == "Gateway" -> "GATEWAY"
        name == "Benefit" -> "BENEFIT"
        name == "KNET" -> "KNET"
        name == "DigitalWallets" -> if (paymentType == "SAMSUNG_PAY") "SAMSUNG_PAY" else name
        else -> name
    }

    fun toDomain(): PaymentMethod? {
        if (id == null) return null
        if (paymentType == "APPLE_PAY") return null
        // Web-view methods need a card unless named Gateway or Tamara; for example, name Visa,
        // type WEB_VIEW and no card returns null.
        if (card == null && name != "Gateway" && name != "Tamara" && paymentType == "WEB_VIEW") return null
        // resolvePaymentType returns null only for a null name, so a null name throws
        // MappingException; missing numeric fields default to 0.
        return PaymentMethod(
            id = id,
            name = resolvePaymentType() ?: throw MappingException(),
            paymentType = paymentType ?: "",
            card = card?.toDomain(),
            loyalityType = loyalityType ?: 0,
            numberOfDigits = numberOfDigits ?: 0,
            timerLimit = timerLimit ?: 0,
            merchantId = merchantId,
        )
    }
}
