/*
 * Reads the InitializationProvider entry of the merged manifest and checks that both library
 * initializers are declared there as App Startup meta-data. It then runs each initializer through
 * AppInitializer.
 */
package com.pridarex.kmmcommons.koin

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.pridarex.kmmcommons.storage.WorkManagerInitializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinInitializerTest {
    @Test
    fun appStartupDeclaresAndRunsTheLibraryInitializers() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val provider = context.packageManager.getProviderInfo(
            ComponentName(context, InitializationProvider::class.java), PackageManager.GET_META_DATA
        )
        listOf(KoinInitializer::class.java, WorkManagerInitializer::class.java).forEach {
            // App Startup finds initializers by meta-data keys equal to the class name with the
            // value "androidx.startup".
            assertEquals("androidx.startup", provider.metaData.getString(it.name))
        }
        // initializeComponent returns what the initializer's create gave, which for
        // WorkManagerInitializer is expected to be 0.
        assertEquals(0, AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java))
        // No result is checked for Koin: the test passes as long as its initializer runs without
        // throwing.
        AppInitializer.getInstance(context).initializeComponent(KoinInitializer::class.java)
    }
}
