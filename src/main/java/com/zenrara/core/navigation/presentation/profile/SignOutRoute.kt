/*
 * Shows the profile module's sign-out screen and passes the profile navigator through unchanged.
 */
package com.zenrara.core.navigation.presentation.profile

import androidx.compose.runtime.Composable
import com.zenrara.profile.ProfileActions

@Composable
fun SignOutScreen(
    profileNavigator: ProfileActions
) {
    com.zenrara.profile.presentation.SignOutScreen(
        navigator = profileNavigator
    )
}
