/*
 * Encodes a phone number and an OTP time in seconds as fields, while the companion's version and
 * entryKind stay out.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
data class OtpLoginEntry(
    val phoneNumber: String,
    val otpTimeSeconds: Long
) {
  companion object {
    const val version = 0
    val entryKind = AppBar.NoAppBar
  }
}
