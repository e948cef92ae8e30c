/*
 * Holds an OkHttp ResponseBody for an order invoice, plus a loading flag and an error message.
 */
package net.fendevik.orderdetail.presentation.states

import okhttp3.ResponseBody

data class OrderInvoiceState(
    var responseBody: ResponseBody? = null,
    var isLoading :Boolean = false,
    var error :String? = null
)
