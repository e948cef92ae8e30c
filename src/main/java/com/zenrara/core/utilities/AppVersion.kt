/*
 * Reads the app's version name from the package manager, using the flags-object overload on API 33
 * and later and the older int overload before that. A missing package or a null version name
 * yields "1.0.0".
 */
package com.zenrara.core.utilities

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

internal fun Context.readVersionName(): String {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val info = packageManager?.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0L)
            )
            info?.versionName ?: "1.0.0"
        } else {
            @Suppress("DEPRECATION")
            val info: PackageInfo? = packageManager?.getPackageInfo(packageName, 0)
            info?.versionName ?: "1.0.0"
        }
    } catch (_: PackageManager.NameNotFoundException) {
        "1.0.0"
    }
}
