/*
 * Display-ready contact details, filled field for field by ContactUsMapper.
 */
package com.zenrara.contactUs.presentation.data

data class UiContactUsItem(
    val address: String,
    val email: String,
    val copyRight: String,
    val phoneNumber: String
)
