/*
 * Forwards the navigator and three ViewModels to the main start screen; when callers omit a
 * ViewModel, viewModel() takes it from the current ViewModelStoreOwner, reusing an existing
 * instance or creating one.
 */
package com.zenrara.core.navigation.presentation.main

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.auth.presentation.AuthenticationViewModel
import com.zenrara.main.MainLifecycleListener
import com.zenrara.main.presentation.StartScreen as StartDestination
import com.zenrara.profile.presentation.ProfileViewModel
import com.zenrara.versionChecker.presentation.VersionCheckViewModel

@Composable
fun StartScreen(
    navigator: MainLifecycleListener,
            authenticationViewModel: AuthenticationViewModel = viewModel(),
            profileViewModel: ProfileViewModel = viewModel(),
            versionCheckViewModel: VersionCheckViewModel = viewModel())
{
   // The StartDestination alias keeps the imported screen apart from this same-named wrapper, so
   // the call does not recurse.
   StartDestination(
        navigator,
        authenticationViewModel,
        profileViewModel,
        versionCheckViewModel
    )

}
