package net.fendevik.core.paymentSdk.presentation.model.samsungPay

/**
 * The payment credential Samsung Pay hands back after the user approves the sheet, as
 * PaymentManagerImpl decodes it.
 */
data class SamsungPayResult(
    val billingAddress: BillingAddressInfo? = null,
    val cardLast4digits: String? = null,
    val threeDs: ThreeDsInfo? = null,
    val merchantRef: String? = null,
    val method: String? = null,
)

data class BillingAddressInfo(
    val country: String? = null,
    val city: String? = null,
    val state: String? = null,
    val street: String? = null,
    val postalZip: String? = null,
)

data class ThreeDsInfo(
    val data: String? = null,
    val threeDsType: String? = null,
    val version: String? = null,
)
