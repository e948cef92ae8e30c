/*
 * Serializes the pre-auth JSON body, which holds only the mobile number.
 */
package net.fendevik.feature.auth.data.remote.dto.preauth

import kotlinx.serialization.Serializable

@Serializable
class PreAuthRequestDto(val mobile: String)
