package net.fendevik.core.paymentSdk.domain.model

/**
 * What the Samsung Pay status check found: the user must activate or update Samsung Pay (each
 * carries the action that opens it), a reason it can't be used, or nothing to report.
 */
sealed class SamsungPayFailure {
    data class ActivationRequired(val activate: () -> Unit) : SamsungPayFailure()
    data class UpdateRequired(val update: () -> Unit) : SamsungPayFailure()
    data class ReasonFailure(val reason: String) : SamsungPayFailure()
    object UnknownFailure : SamsungPayFailure()
}
