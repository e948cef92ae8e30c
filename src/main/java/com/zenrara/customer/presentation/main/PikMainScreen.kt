package com.zenrara.customer.presentation.main

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.auth.presentation.AuthenticationViewModel
import com.zenrara.auth.presentation.data.AuthAction
import com.zenrara.core.designSystem.theme.PikTheme
import com.zenrara.core.navigation.common.DeepLinkIntents
import com.zenrara.core.navigation.presentation.main.MainScreen
import com.zenrara.core.session.data.local.SessionConfigurator
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.customer.data.PikConfig
import com.zenrara.home.presentation.HomeLocationViewModel
import com.zenrara.home.presentation.data.LocationEvent
import com.zenrara.main.presentation.MainViewModel
import com.zenrara.main.presentation.MainViewState
import com.zenrara.main.presentation.RatingEvent
import com.zenrara.rating.presentation.RatingViewState
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun PikCustomerMainScreen(
    config: PikConfig,
    deepLinkUrl: String? = null,
    onLoginRequired: () -> Unit
) {

    // A null URL gives a null intent, so MainScreen gets no deep link.
    val sanitizedIntent =
        deepLinkUrl?.let { DeepLinkIntents.buildDeepLinkIntent(it) }

    PikMainScreen(
        intent = sanitizedIntent,
        config = config,
        onLoginRequired = onLoginRequired
    )
}

@Composable
fun PikMainScreen(

    homeLocationViewModel: HomeLocationViewModel = viewModel(),
    // The activity's, as the shop's destinations get it (MainDependencyProvider): the rating sheet shows the same one.
    mainViewModel: MainViewModel = viewModel(LocalContext.current as ComponentActivity),
    authenticationViewModel: AuthenticationViewModel = viewModel(),

    showDialog: MutableStateFlow<Boolean> = MutableStateFlow(false),
    intent: Intent? = null,
    config: PikConfig,
    onLoginRequired: () -> Unit
) {
    // These defaults are shown until each flow emits.
    val uiState by  mainViewModel.cartCountFlow.collectAsState(MainViewState())
    val dispatcherState  by  mainViewModel.uiStateFlow.collectAsState(RatingViewState())
    val showDialogState by showDialog.collectAsState()
    // Set once the host's location is saved as the shop's delivery point (the save is done when
    // handleEvent returns): the shop's home reads the saved point as it starts.
    var locationHandedOver by remember { mutableStateOf(false) }
    // Runs again when the coordinates in config arrive or change: the host's token may be read
    // before them. The location is sent only when both latitude and longitude are present.
    LaunchedEffect(config.latitude, config.longitude) {
        if ((config.latitude != null) && (config.longitude != null)) {
            homeLocationViewModel.handleEvent(
                LocationEvent.SetAndConfirmLocation(
                    config.latitude,
                    config.longitude
                )
            )
            locationHandedOver = true
        }
    }

    // Keyed on config, so the session is configured again whenever a different config arrives.
    LaunchedEffect(config) {
        // localDataSource.value is the SessionLocalStoreImpl being configured.
        val localDataSource = lazy {
            SessionLocalStoreImpl()
        }

        SessionConfigurator.ConfigurationDefaults.configure(
            localDataSource = localDataSource.value,
            appType = "customer",
            environment = config.environment,
            isDebugMode = config.isDebug,
            useNewCurrencySymbol = config.useNewCurrencySymbol,
            appVersionName = config.versionName,
            appVersionCode = config.versionCode,
            tenantId = config.tenant,
            fendevikToken = config.fendevikToken
        )
    }
    // Keyed on the host's token, so this re-runs only when the token changes. A blank token sends
    // Retry and any other token sends Cancel.
    LaunchedEffect(config.fendevikToken) {
        if (config.fendevikToken.isBlank()) {
            authenticationViewModel.handleEvent(AuthAction.Retry)
        } else {
            authenticationViewModel.handleEvent(AuthAction.Cancel)
        }
    }
    PikTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // The shop starts once the host's location is handed over, or at once when it gives none.
            if (locationHandedOver || config.latitude == null || config.longitude == null) MainScreen(
                mainViewState = uiState,
                ratingViewState = dispatcherState,
                onDismissRatingSheet = { mainViewModel.onEvent(RatingEvent.DismissPikRatingDialog) },
                onDismissSuccessSheet = { mainViewModel.onEvent(RatingEvent.DismissRatingSuccessDialog) },
                intent = intent,
                isTrafficMonitorEnabled = showDialogState,
                onDismissTrafficMonitorSheet = { showDialog.value = false },
                onLoginRequired = onLoginRequired
            )
        }
    }
}
