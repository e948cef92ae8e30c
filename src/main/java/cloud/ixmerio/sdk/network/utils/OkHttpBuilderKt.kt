/*
 * Extension returning the same OkHttpClient.Builder unchanged, so it slots into builder call
 * chains.
 */
package cloud.ixmerio.sdk.network.utils

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.identity() =
    this
