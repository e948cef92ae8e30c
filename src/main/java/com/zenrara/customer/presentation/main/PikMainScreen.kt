package com.zenrara.customer.presentation.main

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.auth.presentation.AuthenticationViewModel
import com.zenrara.auth.presentation.data.AuthAction
import com.zenrara.core.designSystem.theme.PikTheme
import com.zenrara.core.navigation.common.DeepLinkIntents
import com.zenrara.core.navigation.presentation.main.MainScreen
import com.zenrara.core.session.data.local.SessionConfigurator
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.customer.data.CustomerConfig
import com.zenrara.home.presentation.HomeLocationViewModel
import com.zenrara.home.presentation.data.LocationEvent
import com.zenrara.main.presentation.MainAction
import com.zenrara.main.presentation.MainViewModel
import com.zenrara.main.presentation.MainUiState
import com.zenrara.rating.presentation.RatingViewState
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun PikCustomerMainScreen(
    config: CustomerConfig,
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
    mainViewModel: MainViewModel = viewModel(),
    authenticationViewModel: AuthenticationViewModel = viewModel(),

    showDialog: MutableStateFlow<Boolean> = MutableStateFlow(false),
    intent: Intent? = null,
    config: CustomerConfig,
    onLoginRequired: () -> Unit
) {
    // These defaults are shown until each flow emits.
    val uiState by  mainViewModel.uiState.collectAsState(MainUiState())
    val dispatcherState  by  mainViewModel.ratingState.collectAsState(RatingViewState())
    val showDialogState by showDialog.collectAsState()
    // Runs once while this screen stays in composition, so later coordinate changes in config are
    // not sent. The location is sent only when both latitude and longitude are present.
    LaunchedEffect(Unit) {
        if ((config.latitude != null) && (config.longitude != null)) {
            homeLocationViewModel.onEvent(
                LocationEvent.SetAndConfirmLocation(
                    config.latitude,
                    config.longitude
                )
            )
        }
    }

    // Keyed on config, so the session is configured again whenever a different config arrives.
    LaunchedEffect(config) {
        // Both reads of localDataSource.value below return the same SessionLocalStoreImpl, so the
        // interceptor flag comes from the store being configured.
        val localDataSource = lazy {
            SessionLocalStoreImpl()
        }

        SessionConfigurator.ConfigurationDefaults.configure(
            localDataSource = localDataSource.value,
            appType = "customer",
            environment = config.environment,
            isDebugMode = config.debugMode,
            isHttpInterceptorEnabled = (localDataSource.value.isHttpInterceptorEnabled),
            shouldAutoLogin = config.shouldAutoLogin,
            appVersionName = config.versionName,
            appVersionCode = config.versionCode,
            tenantId = config.tenant,
            refreshToken = config.refreshToken
        )
    }
    // Keyed on the refresh token, so this re-runs only when the token changes. A blank token sends
    // Retry and any other token sends Cancel.
    LaunchedEffect(config.refreshToken) {
        if (config.refreshToken.isBlank()) {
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
            MainScreen(
                state = uiState,
                ratingState = dispatcherState,
                onEvent = { mainViewModel.onEvent(MainAction.Primary) },
                onSideEvent = { mainViewModel.onEvent(MainAction.Secondary) },
                onDeepLink = intent,
                isRatingDialogueVisible = showDialogState,
                onChangeRatingDialogueVisibility = { showDialog.value = false },
                onLoginRequired = onLoginRequired
            )
        }
    }
}
