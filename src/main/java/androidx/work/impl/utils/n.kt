/*
 * Exposes the active network of a ConnectivityManager, which may be null.
 */
@file:JvmName("n")

package androidx.work.impl.utils

import android.net.ConnectivityManager

internal fun ConnectivityManager.a() = activeNetwork
