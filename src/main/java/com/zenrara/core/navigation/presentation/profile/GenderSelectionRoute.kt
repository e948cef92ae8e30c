/*
 * Passes the profile navigator and the current gender string unchanged to the profile module's
 * gender selection screen.
 */
package com.zenrara.core.navigation.presentation.profile

import androidx.compose.runtime.Composable
import com.zenrara.profile.ProfileActions

@Composable
fun GenderSelectionScreen(
    profileNavigator: ProfileActions,
    selectedGender: String,
) {
    com.zenrara.profile.presentation.GenderSelectionScreen(
        navigator = profileNavigator,
        selectedGender = selectedGender,
    )
}
