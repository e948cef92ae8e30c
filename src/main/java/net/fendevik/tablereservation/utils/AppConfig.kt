/*
 * Holds app-wide settings in one mutable singleton: debug flag, API base address, database
 * address, auth token, session id, and notification and analytics switches. Any caller can read or
 * reassign these values, and no code here saves them, so they return to their initial values when
 * the process restarts.
 */
package net.fendevik.tablereservation.utils

import net.fendevik.application.BackendSetting

object AppConfig {

    var isDebug: Boolean = false
        set(value) {
            if (value != field) {
                field = value
            }
        }

    var apiBaseUrl: String = BackendSetting.url("https://api.staging.example")
        set(value) {
            if (value != field) {
                field = value
            }
        }

    /**
     * Only this object can assign it, and nothing here does, so it keeps its initial value.
     */
    var databaseUrl: String = "http://db-test.example"
        private set

    var authToken: String? = null
        set(value) {
            if (value != field) {
                field = value
            }
        }

    var sessionId: String? = null
        set(value) {
            if (value != field) {
                field = value
            }
        }

    var isNotificationsEnabled: Boolean = true
        set(value) {
            if (value != field) {
                field = value
            }
        }

    var isAnalyticsEnabled: Boolean = true
        set(value) {
            if (value != field) {
                field = value
            }
        }
}
