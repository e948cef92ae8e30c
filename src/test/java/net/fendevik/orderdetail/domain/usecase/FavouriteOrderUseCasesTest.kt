/*
 * Tests IsFavouriteOrderUseCase, SaveOrderToFavouriteUseCase and DeleteOrderFromFavouriteUseCase
 * together against OrdersRoutes, through a Retrofit FavoritesApi. The session holds user 7, whose
 * id keys OrdersRoutes.favourites. The test takes an order from not favourite to saved and
 * checked, then to removed. It then tries removing it again and saving an unknown order. Each flow
 * is read with last(), so only its final outcome counts.
 */
package net.fendevik.orderdetail.domain.usecase

import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.FavoritesApi
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.UserInfo
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Saving an order as a favourite and removing it (order details), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavouriteOrderUseCasesTest {

    private lateinit var api: FavoritesApi
    private lateinit var session: SessionV2

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(FavoritesApi::class.java)
        session = SessionV2()
        session.saveUser(UserInfo(id = 7, mobile = "0500000007", name = "Sara", isPrime = false))
    }

    @Test
    fun anOrderIsSavedToTheUsersFavouritesAndRemovedAgain() = runBlocking {
        // Order 601 belongs to user 7, the session's user.
        OrdersRoutes.addOrder(601, userId = 7, total = 40.0, status = "Delivered")
        val isFavourite = IsFavouriteOrderUseCase(api, session)
        val delete = DeleteOrderFromFavouriteUseCase(api, session)
        // The check takes the order id as an Int, while save and delete take it as a String.
        assertEquals(Outcome.Success(false), isFavourite(601).last())

        assertEquals(Outcome.Success(true), SaveOrderToFavouriteUseCase(api, session)("601").last())
        // After saving, the server's favourites for user 7 hold exactly order 601.
        assertEquals(setOf(601), OrdersRoutes.favourites[7])
        assertEquals(Outcome.Success(true), isFavourite(601).last())

        assertEquals(Outcome.Success(true), delete.deleteOrderFromFavourite("601").last())
        assertEquals(Outcome.Success(false), isFavourite(601).last())
        // Neither an order that is no favourite nor one the server does not know goes through.
        assertTrue(delete.deleteOrderFromFavourite("601").last() is Outcome.Failure)
        assertTrue(SaveOrderToFavouriteUseCase(api, session)("999").last() is Outcome.Failure)
    }
}
