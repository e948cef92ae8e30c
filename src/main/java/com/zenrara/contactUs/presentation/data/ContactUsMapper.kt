/*
 * Copies the four contact fields of a domain ContactUsDetails one to one into a UiContactUsItem
 * for display.
 */
package com.zenrara.contactUs.presentation.data

import com.zenrara.contactUs.domain.model.ContactUsDetails

class ContactUsMapper{
    fun toPresentation(domain: ContactUsDetails): UiContactUsItem {
        return UiContactUsItem(
            address = domain.address,
            email = domain.email,
            copyRight = domain.copyRight,
            phoneNumber = domain.phoneNumber
        )
    }
}
