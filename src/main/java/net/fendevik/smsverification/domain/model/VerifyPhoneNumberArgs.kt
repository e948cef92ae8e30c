/*
 * Parcelable holder of number, user id and password, so it can travel in Android Bundles.
 */
package net.fendevik.smsverification.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerifyPhoneNumberArgs(
    val mobileNumber: String,
    val userId: Int,
    val password: String
) : Parcelable
