/*
 * Encodes a phone number and a country code as fields, while the companion's version and entryKind
 * are static and never encoded.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
data class PasswordLoginEntry(
    val phoneNumber: String,
    val countryCode: String
) {
  companion object {
    const val version = 0
    val entryKind = AppBar.NoAppBar
  }
}
