/*
 * Hands the profile navigator and two ViewModels to the account module's profile screen. Each
 * ViewModel comes from the current ViewModel store unless passed in.
 */
package com.zenrara.core.navigation.presentation.profile

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.account.presentation.AccountViewModel
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.presentation.ProfileViewModel

/**
 * autoLogin has no default and may be null; it is forwarded unchanged as isLoggedOut.
 */
@Composable
fun ProfileScreen(
    profileNavigator: ProfileActions,
    model: AccountViewModel = viewModel(),
    profileViewModel: ProfileViewModel = viewModel(),
    autoLogin: Boolean?
) {
    // The fully qualified call keeps this from resolving to the wrapper itself, which has the same
    // name.
    com.zenrara.account.presentation.ProfileScreen(
        navigator = profileNavigator,
        accountViewModel = model,
        profileViewModel = profileViewModel,
        isLoggedOut = autoLogin
    )
}
