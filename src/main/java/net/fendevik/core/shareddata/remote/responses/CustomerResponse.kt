package net.fendevik.core.shareddata.remote.responses

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddomain.model.UserInfo

/**
 * The signed-in customer, with the fields of the customer endpoint that core/userinfo reads.
 */
data class CustomerResponse(
    @SerializedName("userId") val userId: Int,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("name") val name: String,
    @SerializedName("prime") val prime: Boolean,
) {
    fun toDomain() = UserInfo(id = userId, mobile = mobile, name = name, isPrime = prime)
}
