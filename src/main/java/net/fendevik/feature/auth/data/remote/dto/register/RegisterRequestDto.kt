/*
 * Carries registration input as a serializable request body; all ten properties are required and
 * have no defaults.
 */
package net.fendevik.feature.auth.data.remote.dto.register

import kotlinx.serialization.Serializable

@Serializable
internal class RegisterRequestDto(
    val userId: Int,
    val age: Int,
    val latitude: Int,
    val longitude: Int,
    val gender: GenderDto,
    val imei: String,
    val countryCode: String,
    val mobile: String,
    val name: String,
    val password: String
)
