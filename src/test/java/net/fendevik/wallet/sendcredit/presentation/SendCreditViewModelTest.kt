/*
 * Walks SendCreditViewModel through a wallet transfer against BackendStub with a SAR balance of
 * 50. setUp builds the view model over AuthApiService and MainApi from one Retrofit instance and
 * seeds the balance after resetting BackendStub. The test parses the typed number and checks
 * canSend on amounts too small and too large. It then lets the server refuse a transfer above the
 * balance, sends 30, and checks the request body and the 20 left. awaitUntil idles Robolectric's
 * main looper between polls, for up to ten seconds.
 */
package net.fendevik.wallet.sendcredit.presentation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.PayRoutes
import net.fendevik.wallet.sendcredit.domain.usecase.SendCreditUseCase
import net.fendevik.wallet.sendcredit.domain.usecase.WalletTransferUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class SendCreditViewModelTest {
    private lateinit var model: SendCreditViewModel

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        val english = object : LocaleUtil {
            override fun isArabic() = false
            override fun toggleLanguage() = Unit
            override fun setLanguage(language: String) = Unit
            override fun getLanguageCode() = "en"
            override fun getCurrentLanguage() = "en"
        }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        model = SendCreditViewModel(
            SendCreditUseCase(retrofit.create(AuthApiService::class.java)),
            SessionV2(),
            english,
            PhoneNumberHelper(PhoneNumberUtil.createInstance(context)),
            CurrencyFormatter(english),
            WalletTransferUseCase(retrofit.create(MainApi::class.java), english),
            AppConfigStrings(context),
        )
        // The balance is seeded after the reset so it survives into the test.
        PayRoutes.balances["SAR"] = 50.0
    }

    /**
     * Transfer results arrive through work posted to the main looper, so each check idles it
     * first. The test fails after ten seconds.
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
    fun creditGoesToTheTypedNumberWithinTheBalance() {
        // The number is typed with spaces. The view model stores it in phoneNumberState, and the
        // request later carries it as "966500000002".
        model.onForwardClick("50 000 0002")
        assertTrue(model.phoneIsValid("966", model.phoneNumberState.value))
        // Against a balance of "50.0", canSend is false for both 0.5 and 80, so it rejects amounts
        // below some minimum as well as above the balance.
        model.amountState.value = "0.5"
        assertFalse(model.canSend("50.0"))
        model.amountState.value = "80"
        assertFalse(model.canSend("50.0"))

        // The server refuses what the balance does not hold.
        model.transferWallet(null, "966")
        // The error's details carry the server's text, which the view model leaves unchanged.
        awaitUntil { model.walletTransfer.value.error != null }
        assertEquals("Insufficient wallet balance", (model.walletTransfer.value.error as ApiError.NetWorkError).details)

        // The description is set before the second send and arrives as "message" in the request
        // body.
        model.amountState.value = "30"
        model.descriptionState.value = "Lunch"
        assertTrue(model.canSend("50.0"))
        model.transferWallet(null, "966")
        awaitUntil { model.walletTransfer.value.transferWalletResponse != null }
        assertEquals(true, model.walletTransfer.value.transferWalletResponse!!.status)
        // The refused transfer also posted to this path, so last picks the successful request.
        val sent = BackendStub.requests.last { it.path == "/account-transaction/api/wallet/transfer" }.json().asJsonObject
        assertEquals("966500000002", sent["toMobileNumber"].asString)
        assertEquals("Lunch", sent["message"].asString)
        // 50 minus 30 leaves 20. The refused 80 took nothing.
        assertEquals(20.0, PayRoutes.balances["SAR"]!!, 0.0)
    }
}
