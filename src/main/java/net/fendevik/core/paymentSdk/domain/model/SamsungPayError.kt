package net.fendevik.core.paymentSdk.domain.model

/**
 * Why a Samsung Pay payment could not go on, thrown out of the payment flow and kept in
 * SamsungPayState: a general refusal with its reason, or Samsung Pay must first be updated or
 * activated (each carries the action that opens it).
 */
sealed class SamsungPayError(message: String? = null) : Exception(message) {
    class General(val rejectionReason: String?) : SamsungPayError(rejectionReason)
    class NeedUpdate(val update: () -> Unit) : SamsungPayError()
    class NeedActivation(val activate: () -> Unit) : SamsungPayError()
}
