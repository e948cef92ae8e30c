/*
 * Holds the contact-us values ready for display, with no nullable fields.
 */
package com.zenrara.contactUs.domain.model

data class ContactUsDetails(
    val address: String,
    val phoneNumber: String,
    val email: String,
    val copyRight: String
)
