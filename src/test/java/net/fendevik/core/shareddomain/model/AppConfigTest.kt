package net.fendevik.core.shareddomain.model

import net.fendevik.googlemaps.data.responses.ConfigItemDto
import net.fendevik.googlemaps.data.responses.ConfigResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AppConfigTest {

    @Test
    fun configForTheUsersLocationSetsCountryVersionsAndLinks() {
        AppConfig.applyConfig(
            ConfigResponse(
                countryCode = "KW",
                restaurantWaitingTime = 30,
                requiredAndroidVersion = 500.0,
                optionalAndroidVersion = 400.0,
                beneficiaryRights = ConfigItemDto(titleEn = "Rights", url = "https://example.org/rights"),
            )
        )
        assertEquals("KW", AppConfig.countryCode)
        assertEquals("116", AppConfig.dialingPrefix)
        assertEquals(30_000L, AppConfig.timeoutMillis)
        // The app (426.1) is older than the required version but newer than the optional one.
        assertTrue(AppConfig.isBelowMinOrder)
        assertFalse(AppConfig.isBelowMaxOrder)
        assertEquals("Rights", AppConfig.sideMenuItem?.getTitleEn())

        // Missing values fall back: no country gives Saudi Arabia's prefix, no link gives no item.
        AppConfig.applyConfig(ConfigResponse())
        assertEquals("193", AppConfig.dialingPrefix)
        assertFalse(AppConfig.isBelowMinOrder)
        assertNull(AppConfig.sideMenuItem)
    }
}
