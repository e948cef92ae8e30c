/*
 * Converts the contact-us response into display details, putting "-" in place of each null field,
 * and chooses the phone number by the session's current operator.
 */
package com.zenrara.contactUs.domain.mapper

import com.zenrara.contactUs.data.remote.dto.getContactUs.ContactUsResponseDto
import com.zenrara.contactUs.domain.model.ContactUsDetails
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl

class ContactUsMapper {

    private val sessionSource by lazy { SessionLocalStoreImpl() }

    // === Convert DTO -> Domain ===
    fun toDetails(apiDTO: ContactUsResponseDto): ContactUsDetails {
        return ContactUsDetails(
            address = apiDTO.address ?: "-",
            phoneNumber = if (sessionSource.currentOperator == "customer") apiDTO.phoneNumber ?: "-" else "+966 55 000 0000",
            email = apiDTO.email ?: "-",
            copyRight = apiDTO.copyRight ?: "-"
        )
    }
}
