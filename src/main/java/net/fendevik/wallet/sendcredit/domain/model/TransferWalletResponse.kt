/*
 * Holds a wallet transfer's status flag; nullable, with false as the Kotlin default.
 */
package net.fendevik.wallet.sendcredit.domain.model

import com.google.gson.annotations.SerializedName

data class TransferWalletResponse(
    @SerializedName("status")
    val status: Boolean? = false
)
