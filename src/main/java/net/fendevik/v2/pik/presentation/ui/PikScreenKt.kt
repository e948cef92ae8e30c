/*
 * Opens the Pik customer experience once a session token is available. State comes from
 * PikViewModel through lifecycle-aware collection. While the token is null, nothing is drawn. Once
 * the token arrives, the config is logged and PikCustomerMainScreen is built from the state's
 * token, environment and location plus fixed debug, version and tenant values. When Pik reports
 * that login is required, control returns here and the user is sent to the login screen.
 */
package net.fendevik.v2.pik.presentation.ui

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zenrara.core.session.Session
import com.zenrara.customer.data.PikConfig
import com.zenrara.customer.presentation.main.PikCustomerMainScreen
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.util.navigateToLogin
import net.fendevik.v2.pik.presentation.ui.manipulator.PikViewModel
import timber.log.Timber

@Composable
fun PikScreen(
    navigator: DestinationsNavigator,
    deepLinkPath: String? = null,
    model: PikViewModel = hiltViewModel(),
) {
    // Reading value subscribes this composable, so each new state emitted by the view model
    // recomposes the screen.
    val uiState = model.uiState.collectAsStateWithLifecycle().value

    // Pik needs the token, so the screen stays empty until the view model supplies one.
    if (uiState.token != null) {
        // The token itself is kept out of the log. The debug, tenant and version lines are literal
        // text, so they must be kept in step with the PikConfig values below by hand.
        Timber.d("Pik, Token => [hidden]")
        Timber.d("Pik, Environment => ${uiState.environment.name}")
        Timber.d("Pik, Latitude => ${uiState.latitude}")
        Timber.d("Pik, Longitude => ${uiState.longitude}")
        Timber.d("Pik, Deeplink => $deepLinkPath")
        Timber.d("Pik, isDebug => false")
        Timber.d("Pik, Tenant => FENDEVIK")
        Timber.d("Pik, versionName => 426.1")
        Timber.d("Pik, versionCode => 30715")

        PikCustomerMainScreen(
            config = PikConfig(
                environment = uiState.environment,
                isDebug = false,
                versionName = "426.1",
                versionCode = 30715,
                tenant = Session.Tenant.FENDEVIK,
                fendevikToken = uiState.token,
                longitude = uiState.longitude,
                latitude = uiState.latitude
            ),
            deepLinkUrl = deepLinkPath,
            onLoginRequired = { onLoginRequired(navigator) }
        )
    }
}

private fun onLoginRequired(navigator: DestinationsNavigator) {
    Timber.d("Pik, onLoginRequired => navigateToLogin")
    navigator.navigateToLogin()
}
