/*
 * Drives SelectContactScreen in Compose over a real SelectedContactViewModel whose use cases talk
 * to the stub backend. It checks that picking a contact and confirming both updates the stub's
 * order and returns the contact through the result navigator. The view model gets a fixed contact
 * list instead of reading the device. The READ_CONTACTS permission is granted up front, and a
 * fixed English LocaleUtil is passed in. Because the change completes asynchronously, the test
 * polls by advancing the Compose clock and idling the main looper until a result has been sent
 * back.
 */
package net.fendevik.trackdriver.presentation

import android.Manifest
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.fendevik.StringResourceIds
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.util.LocaleUtil
import net.fendevik.orderdetail.domain.usecase.GetOrderDetailsUseCase
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.trackdriver.domain.model.ContactModel
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase
import net.fendevik.trackdriver.presentation.viewmodels.SelectedContactViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Picking a contact for an order makes its number the order's contact number and sends it back. */
@RunWith(RobolectricTestRunner::class)
class SelectContactScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theConfirmedContactBecomesTheOrdersContactAndGoesBack() {
        BackendStub.start()
        BackendStub.reset()
        val order = OrdersRoutes.addOrder(801, userId = 7, total = 40.0)
        val app = RuntimeEnvironment.getApplication()
        // Granted before setContent, so the screen finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        // Answers English to every query and ignores every change request.
        val english = object : LocaleUtil {
            override fun isArabic() = false
            override fun toggleLanguage() = Unit
            override fun setLanguage(language: String) = Unit
            override fun getLanguageCode() = "en"
            override fun getCurrentLanguage() = "en"
        }
        val mainApi = retrofit.create(MainApi::class.java)
        val model = SelectedContactViewModel(ChangeContactUseCase(mainApi),
            GetOrderDetailsUseCase(retrofit.create(AddressApi::class.java), mainApi, english))
        // Contacts are injected straight into the view model, so the screen lists Sara and Omar
        // without touching the device's contacts.
        model.addContacts(listOf(ContactModel("1", "Sara", "+966500000001"), ContactModel("2", "Omar", "+966500000002")))
        val sent = mutableListOf<ContactModel>()
        // Only the navigateBack overload that carries a result records anything, and the polling
        // loop below waits on that list.
        val back = object : ResultBackNavigator<ContactModel> {
            override fun navigateBack(result: ContactModel, onlyIfResumed: Boolean) { sent += result }
            override fun setResult(result: ContactModel) {}
            override fun navigateBack(onlyIfResumed: Boolean) {}
        }
        // "801" is the order added above, whose contact number the confirm step must change.
        compose.setContent { SelectContactScreen("801", false, EmptyDestinationsNavigator, back, model) }

        compose.onNodeWithText("Sara").performClick()
        // The button label is read from the app's string resources, so the lookup matches the text
        // the screen renders.
        compose.onNodeWithText(app.getString(StringResourceIds.confirm)).performClick()
        // Ten seconds of wall-clock time bound the polling loop.
        val end = System.currentTimeMillis() + 10_000
        while (sent.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Each round moves the Compose clock 50 ms and drains the main looper, so frames and
            // main-thread coroutines progress. The short sleep gives the network reply time to
            // arrive.
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Exactly one result is sent back, and it is the tapped contact.
        assertEquals(listOf("Sara"), sent.map { it.name })
        assertEquals("+966500000001", order.contactNumber)
    }
}
