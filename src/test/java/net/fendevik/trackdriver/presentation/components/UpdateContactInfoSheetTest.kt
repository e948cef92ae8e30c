/*
 * Renders UpdateContactInfoSheet wired to TrackDriverViewModel and checks two things. Digits typed
 * in Arabic script must reach the view model as "500000002". Pressing update must write the dial
 * code plus that number to the stub's order. Every dispatcher of the view model is
 * Dispatchers.Main, so its coroutines run only when the main looper is idled. Form validity and
 * the "is the number new" check are both computed from the country dial code joined to the current
 * contact number. The test ends by polling the stub's order record until the new number appears or
 * ten seconds pass.
 */
package net.fendevik.trackdriver.presentation.components

import android.os.Looper
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import com.solsano.countrycodepicker.data.model.Country
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.application.BackendSetting
import net.fendevik.core.shareddata.remote.AddressApi
import net.fendevik.core.shareddata.remote.DriverLocationApi
import net.fendevik.core.shareddata.remote.MainApi
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.PhoneNumberHelper
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.OrdersRoutes
import net.fendevik.trackdriver.domain.usecase.ChangeContactUseCase
import net.fendevik.trackdriver.domain.usecase.GetDriverDetailsUseCase
import net.fendevik.trackdriver.domain.usecase.GetDriverLocationUseCase
import net.fendevik.trackdriver.domain.usecase.GetOrderContactUseCase
import net.fendevik.trackdriver.domain.usecase.GetTrackDriverOrderDetailsUseCase
import net.fendevik.trackdriver.presentation.viewmodels.TrackDriverViewModel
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

/** The contact sheet, joined to TrackDriverViewModel as the track-driver screen joins it. */
@RunWith(RobolectricTestRunner::class)
class UpdateContactInfoSheetTest {

    @get:Rule
    val compose = createComposeRule()

    @OptIn(ExperimentalMaterialApi::class)
    @Test
    fun aNumberTypedInArabicDigitsBecomesTheOrdersContact() {
        BackendStub.start()
        BackendStub.reset()
        val order = OrdersRoutes.addOrder(801, userId = 7, total = 40.0)
        // Set directly on the stub record, so the number sent later differs from the current one.
        order.contactNumber = "966500000001"
        val app = RuntimeEnvironment.getApplication()
        val retrofit = Retrofit.Builder().baseUrl(BackendSetting.url("https://portal-gateway.example/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val mainApi = retrofit.create(MainApi::class.java)
        // Every dispatcher points at Main, so the view model's coroutines resume only on the main
        // looper that the test drives.
        val dispatchers = object : DefaultDispatchers {
            override val io: CoroutineDispatcher = Dispatchers.Main
            override val default: CoroutineDispatcher = Dispatchers.Main
            override val main: CoroutineDispatcher = Dispatchers.Main
        }
        val model = TrackDriverViewModel(
            GetDriverLocationUseCase(retrofit.create(DriverLocationApi::class.java)),
            GetOrderContactUseCase(mainApi),
            SessionV2(),
            PhoneNumberHelper(PhoneNumberUtil.createInstance(app)),
            GetTrackDriverOrderDetailsUseCase(retrofit.create(AddressApi::class.java), mainApi),
            ChangeContactUseCase(mainApi),
            GetDriverDetailsUseCase(mainApi),
            dispatchers,
        )
        // Only the dial code and the region code are filled in. The sheet's checks prepend
        // dialCode to the typed number.
        val country = Country("", 0, "966", "SA")
        compose.setContent {
            UpdateContactInfoSheet(
                country = country,
                phoneNumber = model.contactNumber.value,
                onCancel = {},
                onUpdate = { number -> model.viewModelScope.launch { model.changeContact("801", number) } },
                isFormValid = { model.isValidNumber(country.dialCode + model.contactNumber.value) },
                isNumberNew = { model.isSameNumber(country.dialCode + model.contactNumber.value, model.currentPhone) },
                onSelectContact = {},
                onPhoneChange = { model.updateContactNumber(it) },
                countriesBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden),
            )
        }

        // hasSetTextAction picks the single editable field without depending on its label.
        compose.onNode(hasSetTextAction()).performTextInput("٥٠٠٠٠٠٠٠٢")
        compose.waitForIdle()
        // The view model holds ASCII digits, so validation and the update request use them.
        assertEquals("500000002", model.contactNumber.value)
        compose.onNodeWithText(app.getString(StringResourceIds.update)).performClick()
        val end = System.currentTimeMillis() + 10_000
        // The expected value is the dial code joined to the typed number, with no plus sign.
        while (order.contactNumber != "966500000002") {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Idling runs the launched coroutine and its response handling. The sleep leaves time
            // for the network round trip.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
