/*
 * Lets AndroidX App Startup hand the application Context to the shared LocationManager instance
 * when this initializer runs. It then returns that same instance and depends on no other
 * initializers.
 */
package com.zenrara.location.data.local.source

import android.content.Context
import androidx.startup.Initializer

class LocationInitializer : Initializer<LocationManager> {

    override fun create(context: Context): LocationManager {
        val instance = LocationManager.instance
        instance.setAppContext(context)
        return instance
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
