/*
 * Holds a membership outcome as a success flag and message.
 */
package net.fendevik.feature.coupons.presentation.data.provider

data class UiMembership(
    val success: Boolean,
    val message: String,
)
