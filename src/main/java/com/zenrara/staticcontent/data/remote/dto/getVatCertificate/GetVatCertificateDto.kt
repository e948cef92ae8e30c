/*
 * Serializable response body whose optional certificate text decodes as null when absent.
 */
package com.zenrara.staticcontent.data.remote.dto.getVatCertificate

import kotlinx.serialization.Serializable

@Serializable
data class GetVatCertificateDto(
    val certificate: String? = null,
)
