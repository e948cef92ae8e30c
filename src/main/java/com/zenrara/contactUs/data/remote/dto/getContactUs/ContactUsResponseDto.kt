package com.zenrara.contactUs.data.remote.dto.getContactUs

import kotlinx.serialization.Serializable

/** The shop's contact details; every field may be absent. */
@Serializable
data class ContactUsResponseDto(
    val address: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val copyRight: String? = null,
)
