/*
 * Delivers a String result posted under the key "selectedGender" back to the profile edit screen.
 * The inner screen registers a callback, and each result that arrives goes to the most recently
 * registered callback.
 */
package com.zenrara.core.navigation.presentation.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zenrara.core.navigation.common.components.navigationResult.HandleNavigationResult
import com.zenrara.profile.ProfileActions
import com.zenrara.profile.presentation.ProfileViewModel

@Composable
fun EditProfileScreen(
    navController: NavController,
    profileNavigator: ProfileActions,
    model: ProfileViewModel = viewModel()
) {
    // State to hold the callback for gender selection
    val selectedGenderCallback = remember { mutableStateOf<(String) -> Unit>({}) }

    // Handle navigation result for gender selection
    HandleNavigationResult<String>(navController, "selectedGender") { gender ->
        selectedGenderCallback.value(gender)
    }

    // onGenderSelected only stores the callback. Until that happens, results reach the initial
    // no-op lambda and are dropped. The holder is remembered, so the stored callback survives
    // recomposition.
    com.zenrara.profile.presentation.EditProfileScreen(
        profileNavigator = profileNavigator,
        model = model,
        onGenderSelected = { callback ->
            selectedGenderCallback.value = callback
        }
    )
}
