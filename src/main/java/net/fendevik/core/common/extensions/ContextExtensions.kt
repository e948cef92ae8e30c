/*
 * Context helpers that find the hosting Activity, report network reachability and open a
 * plain-text share chooser. getConnectionStatus is built on isNetworkAvailable.
 */
package net.fendevik.core.common.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import net.fendevik.core.common.internetconnection.ConnectivityState

/**
 * Unwraps nested ContextWrapper layers one at a time until an Activity is found; a context that is
 * neither an Activity nor a wrapper gives null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

fun Context.getConnectionStatus(): ConnectivityState =
    if (isNetworkAvailable()) ConnectivityState.Available else ConnectivityState.Unavailable


fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork
    val capabilities = connectivityManager.getNetworkCapabilities(network)

    // With no active network the capabilities are null, so this returns false; only cellular,
    // Wi-Fi or Ethernet transports count as available.
    return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true
}


fun Context.shareText(text: String, title: String? = null) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    // When title is null, the chooser opens without a custom title.
    startActivity(Intent.createChooser(intent, title))
}
