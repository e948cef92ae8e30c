package net.fendevik.nationalday.presentation

import android.os.Looper
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.nationalday.domain.usecase.RedeemGiftUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Redeeming a game reward through RedeemGiftCardViewModel, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RedeemGiftCardViewModelTest {

    private lateinit var model: RedeemGiftCardViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(MainApi::class.java)
        model = RedeemGiftCardViewModel(RedeemGiftUseCase(api))
    }

    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anEarnedRewardIsRedeemedOnceAndThenRefused() {
        PayRoutes.gameRewards += 5

        model.redeemGift(5)
        awaitUntil { model.giftState.value.redeemGift != null }
        assertTrue(model.giftState.value.redeemGift!!.rewardData)

        model.redeemGift(5)
        awaitUntil { model.giftState.value.error != null }
        assertEquals(404, (model.giftState.value.error as ApiError.NetWorkError).httpCode)
    }
}
