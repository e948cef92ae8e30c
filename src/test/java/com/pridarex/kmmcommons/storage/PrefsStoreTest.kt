/*
 * Sets up PrefsStore through WorkManagerInitializer.create before each test. It then checks typed
 * puts and gets, that values land in the SharedPreferences file named after the package, defaults
 * for absent keys, null values, clearing, and moving keys out of a legacy file on init.
 */
package com.pridarex.kmmcommons.storage

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startUp() {
        // Calls the initializer directly rather than through App Startup, so the store is set up
        // with this test's context.
        WorkManagerInitializer().create(context)
    }

    @Test
    fun storesValuesInTheAppsPreferenceFile() {
        PrefsStore.put("count", 5)
        PrefsStore.put("seen", true)
        PrefsStore.put("name", "Sara")
        assertEquals(5, PrefsStore.get("count", 0))
        assertEquals(true, PrefsStore.get("seen", false))
        assertEquals("Sara", PrefsStore.get("name", ""))
        // Reads the file directly to show the store writes to the preferences named after the
        // app's package.
        assertEquals(5, context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getInt("count", 0))
    }

    @Test
    fun defaultsNullsClearingAndMigration() {
        // An absent key returns the given default, keeping its Long type.
        assertEquals(7L, PrefsStore.get("absent", 7L))
        PrefsStore.put("nothing", null)
        // A null put is read back as the text "null" when a String default is given.
        assertEquals("null", PrefsStore.get("nothing", ""))
        PrefsStore.clearPreferences()
        assertEquals("", PrefsStore.get("nothing", ""))

        // Legacy file named after the storage package, filled before init so that init finds it.
        val legacy = context.getSharedPreferences("com.pridarex.kmmcommons.storage", Context.MODE_PRIVATE)
        legacy.edit().putLong("since", 42L).commit()
        PrefsStore.init(context, "moved")
        // After init, the legacy value is readable through the store and gone from the legacy
        // file.
        assertEquals(42L, PrefsStore.get("since", 0L))
        assertFalse(legacy.contains("since"))
    }
}
