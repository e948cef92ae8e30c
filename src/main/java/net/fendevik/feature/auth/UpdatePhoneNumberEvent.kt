package net.fendevik.feature.auth

import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo

/**
 * RegisterFormViewModel copies these phone fields and rechecks whether register can be clicked.
 */
data class UpdatePhoneNumberEvent(val data: PhoneNumberInfo) : AuthEvent() {
    override fun toString(): String = "UpdatePhoneNumber(data=$data)"
}
