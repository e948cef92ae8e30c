package com.zenrara.versionChecker

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Reads the host application's versionName from [PackageManager],
 * falling back to "1.0.0" when it cannot be resolved.
 */
internal fun Context.readVersionName(): String {
    // A null versionName or a missing package both yield "1.0.0".
    return try {
        // API 33 added the PackageInfoFlags overload; older levels need the deprecated int form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager
                ?.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0),
                )?.versionName
        } else {
            @Suppress("DEPRECATION")
            packageManager
                ?.getPackageInfo(packageName, 0)?.versionName
        } ?: "1.0.0"
    } catch (_: PackageManager.NameNotFoundException) {
        "1.0.0"
    }
}
