/*
 * AuthError subtype carrying PhoneNumberInfo; its toString uses the UpdatePhoneNumber label.
 */
package net.fendevik.feature.auth

import net.fendevik.core.ui.sharedcomponent.phonenumber.PhoneNumberInfo

data class UpdatePhoneNumberDataEvent(val data: PhoneNumberInfo) : AuthError() {
    override fun toString(): String = "UpdatePhoneNumber(data=$data)"
}
