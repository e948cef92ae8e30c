/*
 * Launches AddNewCreditCardActivityV2 with Robolectric and lets it run its flow to the end without
 * any input: SDK tokenization request, gateway answer, card saved at the backend, then finish with
 * the card as its result. The device id and the gateway answer are set before launch, because the
 * flow starts during setup.
 */
package net.fendevik.paymentmethods.v2.presentation.addcard

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import com.lannotix.fortpaymentsdk.FortSdk
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.SavedCardsRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddNewCreditCardActivityV2Test {

    @Test
    fun aCardTheGatewayTokenizesIsSavedAndHandedBack() {
        BackendStub.start()
        BackendStub.reset()
        // ANDROID_ID is set so that the deviceId query sent with tokenization can be checked
        // against it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The gateway's card form is answered as tokenized (its SDK stand-in answers unpaid unless armed).
        FortSdk.answerNext(mapOf("card_number" to "400555******0001", "expiry_date" to "2712",
            "card_holder_name" to "Sara", "token_name" to "tok-1", "payment_option" to "VISA", "fort_id" to "f-1"))
        // Its view models come from the activity's Hilt factory: the SDK token for the device, then the card saved.
        val activity = Robolectric.buildActivity(AddNewCreditCardActivityV2::class.java).setup().get()
        // This loop does not assert on timeout. If the activity never finishes, the result checks
        // below fail instead.
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("device-1", BackendStub.requests.first { it.path.endsWith("/do-sdk-tokenization/") }.query["deviceId"])
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val card = shadowOf(activity).resultIntent.getParcelableExtra<CardDetails>("CARD_DETAILS_KEY")!!
        val saved = SavedCardsRoutes.cards.single()
        // From the gateway answer, the masked number gives the last four digits 0001, and
        // expiry_date 2712 splits into year 27 and month 12. The card id must be the one the
        // backend gave the saved card.
        assertEquals(listOf(saved.id, "0001", "12", "27", "VISA"),
            listOf(card.id, card.lastFourDigits, card.expiryMonth, card.expiryYear, card.brandName))
    }
}
