/*
 * Shows the account module's Prime screen with the profile navigator and an AccountViewModel,
 * taken from the current ViewModel store by default or supplied by the caller.
 */
package com.zenrara.core.navigation.presentation.profile

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zenrara.account.presentation.AccountViewModel
import com.zenrara.profile.ProfileActions

@Composable
fun PrimeScreen(
    profileNavigator: ProfileActions,
    model: AccountViewModel = viewModel()
) {
    // Qualified: the account screen shares this wrapper's name.
    com.zenrara.account.presentation.PrimeScreen(
        navigator = profileNavigator,
        viewModel = model
    )
}
