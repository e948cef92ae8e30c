/*
 * Declares a parcelable callback that receives whether a subscription succeeded.
 */
package net.fendevik.prime

import android.os.Parcelable

interface IsPrimeSubscriptionSucceed : Parcelable {
    fun onSubscriptionResult(isSuccess: Boolean)
}
