/*
 * Serializable phone-verification destination carrying the phone number, password and user id,
 * compared by all three while hiding the password in its text form.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
class VerifyPhoneNumberEntry(
    val phoneNumber: String,
    val password: String,
    val userId: Long,
) {
    companion object {
        val navigationTarget: AppBar = AppBar.NoAppBar
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyPhoneNumberEntry) return false

        if (phoneNumber != other.phoneNumber) return false
        // The password takes part in equality and hashing even though toString masks it.
        if (password != other.password) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + password.hashCode()
        // Long.hashCode() folds the high and low 32 bits together, so large ids still affect the
        // result.
        result = 31 * result + userId.hashCode()

        return result
    }

    /**
     * The password is always printed as *** so logs never show it.
     */
    override fun toString(): String {
        return "VerifyPhoneNumberEntry(phoneNumber=$phoneNumber, password=***, userId=$userId)"
    }
}
