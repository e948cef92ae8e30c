/*
 * Holds only a request body that pairs a token with a language, using Gson field names.
 */
package net.fendevik.prime.domain.usecases

import com.google.gson.annotations.SerializedName

class GetPrimeDetailsUseCase {

    data class Request(
        @SerializedName("token") val token: String,
        @SerializedName("lang") val lang: String
    )
}
