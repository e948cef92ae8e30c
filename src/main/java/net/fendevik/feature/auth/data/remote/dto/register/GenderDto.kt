/*
 * Serializable gender values for registration, with UNSPECIFIED as the only one.
 */
package net.fendevik.feature.auth.data.remote.dto.register

import kotlinx.serialization.Serializable

@Serializable
enum class GenderDto { UNSPECIFIED }
