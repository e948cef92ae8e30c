/*
 * Exposes device and OS details taken from Build, plus the app version. The app version needs a
 * Context stored through setAppContext; until that call, getAppVersion returns "1.0.0".
 */
package com.zenrara.core.utilities

import android.content.Context
import android.os.Build

object DeviceInfo {
    private var appContext: Context? = null

    fun getManufacturer(): String {
        return Build.MANUFACTURER
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getOsType(): OSType {
        return OSType.ANDROID
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getAppVersion(): String {
        return appContext?.readVersionName() ?: "1.0.0"
    }

    fun setAppContext(context: Context) {
        appContext = context
    }
}
