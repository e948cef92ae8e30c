package com.zenrara.core.session

/**
 * The analytics (Amplitude), attribution (Adjust) and maps keys per environment. The real keys
 * can't be had, so each value only names its key.
 */
object SessionKeys {
    const val analyticsKeyPrimary = "analyticsKeyPrimary"
    const val analyticsKeySecondary = "analyticsKeySecondary"
    const val analyticsKeyTertiary = "analyticsKeyTertiary"
    const val cloudId = "cloudId"
    const val appId = "appId"
    const val appIdAlt = "appIdAlt"
    const val mapsKeyPrimary = "mapsKeyPrimary"
    const val mapsKeySecondary = "mapsKeySecondary"
    const val mapsKeyTertiary = "mapsKeyTertiary"
}
