package net.fendevik.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import net.fendevik.application.StartedApp
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.stubs.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of sign-in and the account (jobs-core 12-23), each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun StartedApp.type(field: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(text)

    private fun StartedApp.press(label: String) = compose.onNode(hasText(label) and hasClickAction()).performClick()

    @Test
    fun anInvalidNumberIsRefusedBeforePreAuth() = StartedApp.start(compose) {
        open(LoginScreenDestination, LoginScreenDestination.route)
        type("Mobile number", "12345")
        press("Login")
        compose.onNodeWithText("Invalid mobile number error").assertExists()
        assertTrue(BackendStub.requests.none { it.path == "/preAuthOtpLogin" })
    }

    @Test
    fun aNumberWithAPasswordSignsInByPassword() = StartedApp.start(compose) {
        val user = signIn()
        assertEquals(HomeScreenDestination.route, route())
        assertEquals(user.userId.toString(), SessionV2().getUserId())
    }
}
