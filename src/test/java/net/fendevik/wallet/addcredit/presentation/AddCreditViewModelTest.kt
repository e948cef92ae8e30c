package net.fendevik.wallet.addcredit.presentation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import net.fendevik.application.AppConfigStrings
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AuthApiService
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.orderdetail.domain.usecase.GetMadaSdkTokenUseCase
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Topping up the wallet by card through AddCreditViewModel and its use case, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddCreditViewModelTest {

    private fun model(): AddCreditViewModel {
        BackendStub.start()
        BackendStub.reset()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val english = object : LocaleUtil {
            override fun isArabic() = false
            override fun toggleLanguage() = Unit
            override fun setLanguage(language: String) = Unit
            override fun getLanguageCode() = "en"
            override fun getCurrentLanguage() = "en"
        }
        val api = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApiService::class.java)
        return AddCreditViewModel(GetMadaSdkTokenUseCase(api), SessionV2(), english,
            PhoneNumberHelper(PhoneNumberUtil.createInstance(context)), AppConfigStrings(context), CurrencyFormatter(english))
    }

    @Test
    fun aCardTopUpGetsTheSdkTokenAndReportsTheMadaTransaction() {
        val model = model()
        model.amount.value = "50"
        var token: String? = null
        model.getMadaSdkToken("device-1") { token = it }
        val end = System.currentTimeMillis() + 30_000
        while (token == null) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(token!!.startsWith("sdk-"))

        model.createTxnCallback().onSuccess(null,
            mutableMapOf<String, Any>("payment_option" to "MADA", "fort_id" to "F1", "merchant_reference" to "M1"))
        assertEquals(false to true, model.tnxResult.value)
        val purchase = model.buildPurchaseRequest(5)
        assertEquals("MADA", purchase.paymentMethod)
        assertEquals("F1", purchase.fortId)
        assertEquals("M1", purchase.merchantReferenceId)
        assertEquals("5", purchase.madaCardIdUsed)
        assertEquals("50", purchase.amount)
    }

    @Test
    fun anAmountStartingWithZeroIsNotValid() {
        val model = model()
        model.amount.value = "05"
        assertFalse(model.isAmountValid)
        model.amount.value = "5"
        assertTrue(model.isAmountValid)
    }
}
