/*
 * Sealed event type for the contact screen, with Idle as its only case.
 */
package com.zenrara.contactUs.presentation.data

sealed class ContactUsEvent {
    object Idle : ContactUsEvent()
}
