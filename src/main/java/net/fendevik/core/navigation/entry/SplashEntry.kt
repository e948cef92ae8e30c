/*
 * Stateless serializable singleton used as the splash navigation destination.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable

@Serializable
object SplashEntry
