/*
 * Registered with androidx.startup; it stores the Context in DeviceInfo at startup and depends on
 * no other initializer.
 */
package com.zenrara.core.utilities

import android.content.Context
import androidx.startup.Initializer

internal class PlatformInitializer: Initializer<DeviceInfo> {
    override fun create(context: Context): DeviceInfo {
        DeviceInfo.setAppContext(context)
        return DeviceInfo
    }

    override fun dependencies(): List<Class<out Initializer<*>?>?> {
        return emptyList()
    }
}
