package com.zenrara.core.navigation.presentation.authentication

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.auth.AuthNavigation
import com.zenrara.auth.presentation.AuthenticationViewModel

/**
 * forward is always null here; callers can set only retry, which defaults to false.
 */
@Composable
fun LoginScreen(
    authenticationNavigator: AuthNavigation,
    model: AuthenticationViewModel = viewModel(),
    retry: Boolean = false,
) = com.zenrara.auth.presentation.login(
    authenticationNavigator = authenticationNavigator,
    model = model,
    forward = null,
    retry = retry
)

/**
 * Delegates to logout; the model defaults to viewModel().
 */
@Composable
fun Logout(
    authenticationNavigator: AuthNavigation,
    model: AuthenticationViewModel = viewModel(),
) = com.zenrara.auth.presentation.logout(
    authenticationNavigator = authenticationNavigator,
    model = model
)
