/*
 * Declares a serializable singleton with no properties, so encoding it writes no fields.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable

@Serializable
object FendevikEntry
