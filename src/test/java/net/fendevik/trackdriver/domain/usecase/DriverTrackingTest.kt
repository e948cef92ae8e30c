/*
 * Checks that the driver-location use case returns the last position the stub backend holds for an
 * order, through a real Retrofit client pointed at that stub. setUp resets the shared stub before
 * each test. The test then rewrites OrdersRoutes.driverLocations between calls and reads the final
 * outcome of each fresh flow.
 */
package net.fendevik.trackdriver.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.DriverLocationApi
import net.fendevik.core.shareddomain.ApiErrorResponse
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.trackdriver.data.model.response.DriverLocationResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class DriverTrackingTest {

    private lateinit var api: DriverLocationApi

    @Before
    fun setUp() {
        // The stub is shared across tests, so it is started and then reset to drop routes and data
        // left by earlier tests.
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(DriverLocationApi::class.java)
    }

    @Test
    fun theDriversLastReportedPositionIsTracked() = runBlocking {
        val track = GetDriverLocationUseCase(api)
        // toList collects every emission so both the first and the final outcome can be checked.
        // Later calls need only last().
        val none = track(4242).toList()
        assertEquals(Outcome.Empty, none.first())
        assertEquals(404, ((none.last() as Outcome.Failure).error as ApiErrorResponse).statusCode)

        // The triple is read back as driverId, lat and lon, in that order.
        OrdersRoutes.driverLocations[4242] = Triple(77, 24.71, 46.67)
        val first = (track(4242).last() as Outcome.Success<DriverLocationResponse>).data.locations.single()
        assertEquals(77, first.driverId)
        assertEquals(24.71, first.lat, 1e-9)

        // A changed position must show on the next call, so an earlier answer can't be reused.
        OrdersRoutes.driverLocations[4242] = Triple(77, 24.72, 46.68)
        assertEquals(46.68, (track(4242).last() as Outcome.Success<DriverLocationResponse>).data.locations.single().lon, 1e-9)
    }
}
