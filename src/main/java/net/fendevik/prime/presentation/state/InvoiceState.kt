/*
 * Invoice state holding a raw OkHttp response body and a plain-text error.
 */
package net.fendevik.prime.presentation.state

import okhttp3.ResponseBody

data class InvoiceState(
    val responseBody: ResponseBody? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
