/*
 * Declares the single call that sets up a session, and a helper that makes that call for a host
 * with fixed defaults. The helper maps the host's arguments onto configure under new names, for
 * example appType becomes currentOperator and tenantId becomes tenant, and adds the values a host
 * does not choose.
 */
package com.zenrara.core.session.data.local

import com.zenrara.core.session.Session.PikEnvironment
import com.zenrara.core.session.Session.Tenant

/** Sets up the session (operator, environment, base URLs, keys, tenant and its token) in one call. */
interface SessionConfigurator {
    /**
     * An implementation gets every setting at once; only versionName and versionCode may be null.
     */
    fun configure(
        currentOperator: String,
        environment: PikEnvironment,
        isDebug: Boolean,
        useBetaVersion: Boolean,
        baseUrl: String,
        imagesBaseUrl: String,
        filesBaseUrl: String,
        useNewCurrencySymbol: Boolean,
        versionName: String?,
        versionCode: Int?,
        tenant: Tenant,
        fendevikToken: String
    )

    /** The host's entry: URLs empty, so that configure picks them from the environment. */
    object ConfigurationDefaults {
        fun configure(
            localDataSource: SessionConfigurator,
            appType: String,
            environment: PikEnvironment,
            isDebugMode: Boolean,
            useNewCurrencySymbol: Boolean,
            appVersionName: String?,
            appVersionCode: Int?,
            tenantId: Tenant,
            fendevikToken: String
        ) {
            // useBetaVersion is always false on this path, and the version name and code pass
            // through unchanged, null included.
            localDataSource.configure(
                currentOperator = appType,
                environment = environment,
                isDebug = isDebugMode,
                useBetaVersion = false,
                baseUrl = "",
                imagesBaseUrl = "",
                filesBaseUrl = "",
                useNewCurrencySymbol = useNewCurrencySymbol,
                versionName = appVersionName,
                versionCode = appVersionCode,
                tenant = tenantId,
                fendevikToken = fendevikToken
            )
        }
    }
}
