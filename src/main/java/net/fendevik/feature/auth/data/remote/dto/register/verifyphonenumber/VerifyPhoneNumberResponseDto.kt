/*
 * Serializable response to phone number verification, with a nullable status read through
 * getStatus.
 */
package net.fendevik.feature.auth.data.remote.dto.register.verifyphonenumber

import kotlinx.serialization.Serializable

@Serializable
class VerifyPhoneNumberResponseDto(
    private val status: Boolean? = null,
) {
    fun getStatus(): Boolean? = status
}
