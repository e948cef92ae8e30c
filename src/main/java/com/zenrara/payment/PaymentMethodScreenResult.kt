/*
 * Defines what the payment method screen returns: either an existing method chosen by its label,
 * or a request to add a new card. Both cases are Parcelable, so they can be written to and rebuilt
 * from a Parcel.
 */
package com.zenrara.payment

import android.os.Parcel
import android.os.Parcelable
import com.zenrara.payment.presentation.data.UiPaymentMethod
import kotlinx.parcelize.Parcelize

// Result returned from the payment method selection screen
sealed interface PaymentMethodScreenResult : Parcelable {
    data class SelectNewPaymentMethod(val label: String) : PaymentMethodScreenResult {

        /**
         * Returns the first method whose paymentLabel equals label. If none matches, first throws
         * NoSuchElementException.
         */
        fun asUiPaymentMethod(paymentMethods: List<UiPaymentMethod>): UiPaymentMethod {
            return paymentMethods.first { it.paymentLabel == this.label }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only label. createFromParcel reads back that single string, and its !! throws if
         * a null string is read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
        }

        companion object CREATOR : Parcelable.Creator<SelectNewPaymentMethod> {
            override fun createFromParcel(parcel: Parcel): SelectNewPaymentMethod {
                return SelectNewPaymentMethod(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SelectNewPaymentMethod?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * It has no fields, so Parcelize generates its Parcelable code, unlike the hand-written form
     * above.
     */
    @Parcelize
    data object AddNewCard : PaymentMethodScreenResult
}
