/*
 * Holds immutable configuration values: by default it targets the production environment and the
 * PIK tenant, turns the new currency symbol on, and leaves version and coordinates null.
 */
package com.zenrara.customer.data

import com.zenrara.core.session.Session.PikEnvironment
import com.zenrara.core.session.Session.Tenant

data class PikConfig(
    val environment: PikEnvironment = PikEnvironment.PRODUCTION,
    val isDebug: Boolean = false,
    val versionName: String? = null,
    val versionCode: Int? = null,
    val useNewCurrencySymbol: Boolean = true,
    val tenant: Tenant = Tenant.PIK,
    val fendevikToken: String = "",
    val longitude: Double? = null,
    val latitude: Double? = null,
) {
}
