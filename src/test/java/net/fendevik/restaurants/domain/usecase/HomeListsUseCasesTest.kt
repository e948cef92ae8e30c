/*
 * Runs the home list use cases directly against the backend stub, collecting each returned flow
 * inside runBlocking. A fixed location source reports 24.70, 46.70, and HomeRoutes is seeded with
 * places, attribute groups and banners before the calls. The first test checks nearest-first
 * ordering, cuisine counts, banners and opening a banner. The second checks that an empty stub
 * gives a failure.
 */
package net.fendevik.restaurants.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.address.domin.repository.AddressRepository
import net.fendevik.address.domin.usecase.GetCurrentLatLngUseCase
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.exceptions.DomainException
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.HomeRoutes
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The legacy home's lists (restaurants near me, cuisines, banners) and opening a banner, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeListsUseCasesTest {

    private lateinit var api: MainApi
    private val location = GetCurrentLatLngUseCase(object : AddressRepository {
        override suspend fun getCurrentLocation(): Any = BaseLatLng(24.70, 46.70)
        override suspend fun saveLocation(location: BaseLatLng?): Any = Unit
    })

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
    }

    /**
     * Every place gets longitude 46.70 and the cuisine "Burgers", so its distance from the fixed
     * location depends only on the latitude argument.
     */
    private fun place(id: Int, name: String, lat: Double, groups: Set<Int> = emptySet(), banners: Set<Int> = emptySet()) =
        HomeRoutes.addRestaurant(HomeRoutes.Place(id, name, id * 10, lat, 46.70, attributeGroups = groups,
            banners = banners, cuisines = listOf("Burgers")))

    @Test
    fun homeListsRestaurantsNearestFirstWithActiveCuisinesAndBanners() = runBlocking {
        // From latitude 24.70, Near Burger at 24.71 is 0.01 away and Far Grill at 24.90 is 0.20
        // away, so Near Burger must come first. Only Near Burger carries banner 9.
        place(1, "Far Grill", 24.90, groups = setOf(5))
        place(2, "Near Burger", 24.71, groups = setOf(5), banners = setOf(9))
        HomeRoutes.groups.add(HomeRoutes.Group(5, 1, "Burgers"))
        HomeRoutes.groups.add(HomeRoutes.Group(6, 1, "Sushi"))
        HomeRoutes.banners.add(HomeRoutes.Banner(9, "RESTAURANT", "", "Burger week"))

        // last() keeps only the final emission, and the cast fails the test if that emission is
        // not a Success.
        val page = (GetRestaurantsUseCase(api, location, SessionV2())(0, "DELIVERY").last() as Outcome.Success).data!!
        assertEquals(listOf("Near Burger", "Far Grill"), page.restaurants.map { it.restaurantName })
        assertEquals(2, page.totalNumberOfRestaurants)

        // A group no restaurant belongs to is inactive and left out.
        val cuisines = (GetCuisinesUseCase(api, location)().last() as Outcome.Success).data
        // Burgers counts 2 because both places belong to group 5.
        assertEquals(listOf("Burgers" to 2), cuisines.map { it.name to it.numberOfRestaurants })

        val banners = (GetBannersUseCase(api, location)().last() as Outcome.Success).data
        assertEquals(listOf(9), banners.map { it.id })

        // Opening the banner gives its nearest restaurant.
        val opened = GetSingleRestaurantByBannerUseCase(api, location)(9, "RESTAURANT").toList()
        // The flow first emits Outcome.Empty, then the restaurant found for banner 9.
        assertEquals(Outcome.Empty, opened.first())
        assertEquals("Near Burger", (opened.last() as Outcome.Success).data.restaurantName)
    }

    @Test
    fun anEmptyHomeListIsReportedAsAFailure() = runBlocking {
        val outcome = GetRestaurantsUseCase(api, location, SessionV2())(0, "DELIVERY").toList()
        // With no places seeded, the flow emits exactly two values, the last a Failure.
        assertEquals(2, outcome.size)
        val error = (outcome.last() as Outcome.Failure).error as DomainException
        assertEquals(ApiError.CancelledError, error.createException().errors[DomainError.Forbidden])
    }
}
