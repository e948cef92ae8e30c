/*
 * Carries a wallet response parsed from JSON: the balance, the transferable balance and a nullable
 * list of Transaction records, all Parcelable.
 */
package net.fendevik.cart.payment.domain.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserWalletResponse(
    @SerializedName("balance")
    val balance: Double,
    @SerializedName("transferable_balance")
    val transferableBalance: Double,
    @SerializedName("transactions")
    val transactions: List<Transaction>?,
) : Parcelable
