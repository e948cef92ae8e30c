/*
 * Declares a Retrofit call that fetches an invoice from a full URL with a token header and streams
 * the body without buffering it.
 */
package net.fendevik.prime.data

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface InvoiceApi {
    @Streaming
    @GET
    suspend fun downloadInvoice(
        @Header("UseJwtToken") jwtToken: String,
        @Url invoiceUrl: String,
    ): Response<ResponseBody>
}
