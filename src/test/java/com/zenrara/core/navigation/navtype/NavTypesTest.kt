/*
 * Round-trips UiBranchItem lists and UiAddressItem values through branchesNavType and
 * addressNavType as route strings, and the branch list also through a Bundle. roundTrip serializes
 * a value, URL-decodes it once and parses it. The cases cover values with commas, ampersands,
 * slashes and URL query strings, as well as empty lists and null. Unparsable address text must
 * come back as an address with default fields.
 */
package com.zenrara.core.navigation.navtype

import android.os.Bundle
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.home.presentation.data.UiBranchItem
import com.zenrara.location.domain.model.Location
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import java.net.URLDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Objects passed as route arguments (a store list, an address): written into the route, read back as the host reads them. */
@RunWith(RobolectricTestRunner::class)
class NavTypesTest {
    // The nav host decodes a route argument once before the nav type parses it.
    private fun <T> roundTrip(type: DestinationsNavType<T>, value: T): T =
        type.parseValue(URLDecoder.decode(type.serializeValue(value), "UTF-8"))

    @Test
    fun storeListRoundTripsThroughTheRouteAndTheBundle() {
        val branches = arrayListOf(
            UiBranchItem(1, "Corner, Market & Co", "1.2 km", true, false, "https://cdn.example/a.png?x=1", 10, "Corner"),
            UiBranchItem(2, "Bakery", "300 m", false, true, "", 20, "Bakery/2"),
        )
        // The first item's name and image URL hold characters with special meaning in routes; the
        // second has an empty URL and a slash in its last field.
        assertEquals(branches, roundTrip(branchesNavType, branches))
        // Empty and null stay distinct: an empty list comes back empty, not null.
        assertEquals(arrayListOf<UiBranchItem>(), roundTrip(branchesNavType, arrayListOf()))
        assertNull(roundTrip(branchesNavType, null))

        val bundle = Bundle()
        // put and get go through the Bundle without any route string.
        branchesNavType.put(bundle, "branches", branches)
        assertEquals(branches, branchesNavType.get(bundle, "branches"))
    }

    @Test
    fun addressRoundTripsAndABrokenOneOpensAsANewAddress() {
        val address = UiAddressItem("7", "Home", "u1", "King St, 5", "Floor 2", "12345", "Riyadh", "Riyadh", "SA",
            "5 King St, Riyadh", Location(24.7, 46.7), AddressDetails.AddressType.HOME, "home", "2024-01-01", "2024-01-02")
        assertEquals(address, roundTrip(addressNavType, address))
        assertNull(roundTrip(addressNavType, null))

        // Unparsable text yields a non-null address rather than null or an exception, with an
        // empty id, type OTHER and location (0.0, 0.0).
        val broken = addressNavType.parseValue("{not json")!!
        assertEquals("", broken.id)
        assertEquals(AddressDetails.AddressType.OTHER, broken.type)
        assertEquals(Location(0.0, 0.0), broken.location)
    }
}
