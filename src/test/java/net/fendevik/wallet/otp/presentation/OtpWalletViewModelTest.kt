/*
 * Drives OtpWalletViewModel.sendCredit against BackendStub. PayRoutes is seeded with a SAR balance
 * of 50 and a pending OTP for 966500000001. A wrong code leaves an ApiError.NetWorkError in state
 * and the balance untouched. The right code sets sendCreditDone, posts to /transferCredit, takes
 * 20 from the balance and consumes the OTP. awaitUntil polls the state, idling Robolectric's main
 * looper every 20 ms, for up to ten seconds.
 */
package net.fendevik.wallet.otp.presentation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class OtpWalletViewModelTest {

    /**
     * Results arrive through work posted to the main looper, so each check idles the looper first.
     * A condition still false after ten seconds fails the test.
     */
    private fun awaitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun creditIsSentOnlyWithTheCodeThatWasTexted() {
        BackendStub.start()
        BackendStub.reset()
        val english = object : LocaleUtil {
            override fun isArabic() = false
            override fun toggleLanguage() = Unit
            override fun setLanguage(language: String) = Unit
            override fun getLanguageCode() = "en"
            override fun getCurrentLanguage() = "en"
        }
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
        val model = OtpWalletViewModel(SendCreditUseCase(api),
            AppConfigStrings(ApplicationProvider.getApplicationContext()), SessionV2(), english, CurrencyFormatter(english))
        // The balance and OTP are seeded after BackendStub.reset, so the reset does not wipe them.
        PayRoutes.balances["SAR"] = 50.0
        PayRoutes.pendingOtps["966500000001"] = "1234"

        // With "9999" against the pending "1234", the failure detail is "Invalid OTP" and the
        // balance stays at 50.
        model.sendCredit(null, "966", "+500000002", "20", "Lunch", "Sara", "9999")
        awaitUntil { model.state.value.error != null }
        assertEquals("Invalid OTP", (model.state.value.error as ApiError.NetWorkError).details)
        assertEquals(50.0, PayRoutes.balances["SAR"]!!, 0.0)

        // The country code "966" and "+500000002" combine into toMobileNumber "966500000002", as
        // asserted below, with the plus sign dropped.
        model.sendCredit(null, "966", "+500000002", "20", "Lunch", "Sara", "1234")
        awaitUntil { model.state.value.sendCreditDone }
        // The last request to /transferCredit is the successful one, and its JSON body holds the
        // recipient and optional name fields.
        val sent = BackendStub.requests.last { it.path == "/transferCredit" }.json().asJsonObject
        assertEquals("966500000002", sent["toMobileNumber"].asString)
        assertEquals("Sara", sent["optionalUserName"].asString)
        // 50 minus the 20 sent leaves 30.
        assertEquals(30.0, PayRoutes.balances["SAR"]!!, 0.0)
        // The used OTP is removed, so the same code cannot send credit again.
        assertTrue(PayRoutes.pendingOtps.isEmpty())
    }
}
