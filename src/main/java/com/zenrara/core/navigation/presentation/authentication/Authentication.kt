package com.zenrara.core.navigation.presentation.authentication

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.auth.AuthNavigation
import com.zenrara.auth.presentation.AuthenticationViewModel

/**
 * No authentication exception is passed here; callers can set only retry (the login prompt), which
 * defaults to false.
 */
@Composable
fun LoginScreen(
    authenticationNavigator: AuthNavigation,
    model: AuthenticationViewModel = viewModel(),
    retry: Boolean = false,
) = com.zenrara.auth.presentation.Login(
    navigator = authenticationNavigator,
    viewModel = model,
    authException = null,
    showDialog = retry
)

/**
 * Delegates to logout; the model defaults to viewModel().
 */
@Composable
fun Logout(
    authenticationNavigator: AuthNavigation,
    model: AuthenticationViewModel = viewModel(),
) = com.zenrara.auth.presentation.Logout(
    navigator = authenticationNavigator,
    viewModel = model
)
